/*
 * Login screen whose views and click bindings come from annotation injection, with all network
 * replies routed through resultOk and resultErr. On init it seeds the city database and fires a
 * version check tagged with key 1. It also restores saved credentials and, if auto-login is on,
 * validates and logs in at once. Validation success leads to login, whose reply (key 0) stores the
 * checkbox choices and credentials before opening the main menu. A newer server version shows an
 * update dialog, forced or optional, but only while myApp.IS_LOGIN is false.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.Version;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.model.VersionBean;
import cn.torderix.mobile.shenbao.model.response.ResultResponseModel;
import cn.torderix.mobile.shenbao.model.response.VersionResponseModel;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;
import cn.torderix.mobile.shenbao.ui.mycustom.DownloadApk;
import cn.torderix.mobile.shenbao.utils.ExampleUtil;
import cn.torderix.mobile.shenbao.utils.JsonUtils;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.NetworkManager;
import cn.torderix.mobile.shenbao.zhttp.ServiceFactory;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.verification.Rule;
import com.android.pc.ioc.verification.Validator;
import com.android.pc.ioc.view.listener.OnClick;

import java.lang.reflect.Method;

/**
 * 登录界面
 */
@InjectLayer(R.layout.land_main)
public class LandActivity extends BaseActivity implements
		Validator.ValidationListener {

	@InjectView
	EditText user_name;

	@InjectView
	EditText user_pwd;

	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	CheckBox autologin;

	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	CheckBox remaberpassword;

	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	Button land;
	
	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	Button land_sysuser;

	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	Button regist;

	@InjectView(binders = { @InjectBinder(listeners = { OnClick.class }, method="click") })
	Button forget_pwd;


	VersionBean result1;
	Version version;
	String currentVersionCode;
	ProgressBar progressBar;
	TextView tv_force;
	int progress = 0;
	boolean isInterceptDownload = false;
	VersionResponseModel versionBean;
	private Intent intent;

	@InjectInit
	private void init() {
		// City data is initialised before anything else on every start of this screen.
		CityHelper db = CityHelper.getInstance(this);
		db.initData();

		currentVersionCode = getAppVersion();

		InternetConfig config = new InternetConfig();
		config.setCharset(Constants.CHARACTER_SET);
		// 版本检查请求的返回标识
		config.setKey(1);
		ServiceFactory.getRequestEntry().getVersionRequest(
				dp.getUserName(), getAppVersion(), config, this);

		// In the auto-login path IS_LOGIN is set to true before the version reply arrives, so
		// resultOk will not show the update dialog in that case.
		if (dp.isAutoLogin()) {
			// 自动登录
			autologin.setChecked(true);

			remaberpassword.setChecked(true);
			user_name.setText(dp.getUserName());
			user_pwd.setText(dp.getUserPassword());
            myApp.IS_LOGIN = true;
			Validator validator = new Validator(this);
			validator.setValidationListener(this);
			// Validation calls back into onValidationSucceeded or onValidationFailed, so
			// auto-login goes through the same path as pressing the login button.
			validator.validate();
		} else {
			if (dp.isCheck()) {
				remaberpassword.setChecked(true);
				user_name.setText(dp.getUserName());
				user_pwd.setText(dp.getUserPassword());
			}
		}
	}

	public void click(View v) {
        // Demo mode is cleared on every click, so only the trial button below leaves it switched
        // on.
        NetworkManager.getInstance().setDemo(false);
		switch (v.getId()) {
		case R.id.land_sysuser: //（体验）
			
            // The trial login stores fixed credentials, clears both saved flags and IS_LOGIN, then
            // enables demo mode. It opens the main menu without any login request.
            dp.setUserName("appbqsbyk999");
            dp.setUserPassword("<DEMO_PASSWORD>");
            myApp.IS_LOGIN = false;
            dp.setAutoLogin(false);
            dp.setCheck(false);

            NetworkManager.getInstance().setDemo(true);
            intent= new Intent(this, MainMenuActivity.class);
			startActivity(intent);
			finish();
			break;
			
		case R.id.land: //登录
			Validator validator = new Validator(this);
			validator.setValidationListener(this);
			validator.validate();
			break;

		case R.id.regist://注册
			intent = new Intent(this, Registernewuser.class);
			startActivity(intent);
			finish();
			// Auto-login is turned off after leaving for registration or password recovery, so
			// returning to this screen will not log in automatically.
			dp.setAutoLogin(false);
			break;

		case R.id.forget_pwd://忘记密码
			intent = new Intent(this, Forgotpwd.class);
			startActivity(intent);
			finish();
			dp.setAutoLogin(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the versionName string (not the numeric code), or an empty string if the package
	 * lookup fails. resultOk compares it to the server version by plain string equality.
	 */
	public String getAppVersion() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		String versionCode = "";
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
			versionCode = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;

	}

	/**
	 * The dialog reads versionBean when the download button is pressed, so it relies on resultOk
	 * having stored the version reply first.
	 */
	private void initPopWindow(boolean isForce) {
		final Dialog logindialog = new Dialog(LandActivity.this,
				R.style.dialog);

		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.version_land, null);
		tv_force = (TextView) contentView.findViewById(R.id.tv_force);

		logindialog.setContentView(contentView);

		// 强制安装 不能点击取消退出按钮
		if (isForce) {
			logindialog.setCancelable(false);
			tv_force.setVisibility(View.VISIBLE);
		}

		Button yes = (Button) contentView.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownloadApk download = new DownloadApk(versionBean.getVersionUrl(),
						versionBean.getVersion(), LandActivity.this);
				download.showDownloadDialog();
			}
		});

		Button no = (Button) contentView.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logindialog.dismiss();
				if (isForce) {
					finish();
				}
			}
		});

		logindialog.show();
	}

	/**
	 * 通过反射开关移动数据
	 * 
	 * @param mContext
	 * @param open
	 */
	public void ToggleMobileData(Context mContext, boolean open) {
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = cm.getClass().getMethod("setMobileDataEnabled",
					boolean.class);
			method.invoke(cm, open);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 判断是否开启了GPS **/
	private boolean isOpenGps() {
		LocationManager alm = (LocationManager) getBaseContext()
				.getSystemService(Context.LOCATION_SERVICE);
		return alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * The request answers asynchronously through resultOk or resultErr. Only an exception thrown
	 * while sending is handled here, by re-enabling the login button and showing a retry toast.
	 */
	private void login(String name, String pass, Context context) {
		try {
			ServiceFactory.getRequestEntry().loginRequest(name, pass, null, context);
		} catch (Exception e) {
			land.setEnabled(true);
			ToastUtil.showToast(this, "登录异常，请重试");
		}
	}

	@InjectHttpOk
	private void resultOk(ResponseEntity re) {
		// Replies are handled only when status is 0, and are then split by the key the request was
		// tagged with.
		if (null != re && re.getStatus() == 0) {
			if (re.getKey()==0) {
				ResultResponseModel rr = (ResultResponseModel) JsonUtils.parseResponseDataJson(
						re.getContentAsString(),
						ResultResponseModel.class.getName());
				// The result field is a string parsed as an integer, and 1 means success. A
				// non-numeric value would throw here.
				if (Integer.parseInt(rr.getResult()) != 1) {
					ToastUtil.showToast(this, "用户名或密码错误");
				} else {
					ToastUtil.showToast(this, "登录成功");
					// Order matters: with auto-login checked but remember unchecked,
					// setCheck(true) runs first and is then overwritten by setCheck(false).
					if (autologin.isChecked()) {
						dp.setAutoLogin(true);
						dp.setCheck(true);
					} else {
						dp.setAutoLogin(false);
					}
					if (remaberpassword.isChecked()) {
						dp.setCheck(true);
					} else {
						dp.setCheck(false);
					}
					dp.setUserName(user_name.getText().toString());
					dp.setUserPassword(user_pwd.getText().toString());
					myApp.IS_LOGIN = true;
					final Intent intent;
					 intent = new Intent(this, MainMenuActivity.class);
					startActivity(intent);
					finish();
				}
				// The loading dialog and the button are reset for both success and failure of the
				// login reply.
				loadingDialog.dismiss();
				land.setEnabled(true);
			} else if (re.getKey()==1){
				versionBean = (VersionResponseModel) JsonUtils
						.parseResponseDataJson(re.getContentAsString(),
								VersionResponseModel.class.getName());
				// An update is offered only when the server version is non-empty and differs from
				// the installed versionName, for example "1.2" against "1.3".
				if (versionBean != null && !ExampleUtil.isEmpty(versionBean.getVersion()) && !currentVersionCode.equals(versionBean.getVersion())) {
					if (!myApp.IS_LOGIN) {
						initPopWindow(VersionResponseModel.FORCE.equals(versionBean.getConstraintUpdate()));
					}
				}
			}
		}
	}

	@InjectHttpErr
	private void resultErr(ResponseEntity r) {
		// Any failed request, including the version check, closes the loading dialog and
		// re-enables the login button.
		loadingDialog.dismiss();
		land.setEnabled(true);
		ToastUtil.showToast(this, "网络不稳定，请检查网络连接");
	}

	@Override
	public void onValidationSucceeded() {
		loadingDialog.setContent("登录中,请稍后...");
		loadingDialog.show();
		// The button stays disabled until a reply or error arrives, which blocks repeated login
		// taps.
		land.setEnabled(false);
		login(user_name.getText().toString(), user_pwd.getText()
				.toString(), this);
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		String message = failedRule.getFailureMessage();
		// A failing text field gets focus and an inline error message; any other view gets the
		// message as a toast.
		if (failedView instanceof EditText) {
			failedView.requestFocus();
			((EditText) failedView).setError(message);
		} else {
			ToastUtil.showToast(this, message);
		}
	}
	
	
}
