/*
 * Registration step where a new user enters name, sex, birthday, city and driving-licence dates,
 * then either saves them to the server or skips. Either path opens BindCarActivity with the same
 * userName extra and finishes this screen. The ioc annotations fill Views, run init, send clicks
 * on annotated views to click, and deliver HTTP replies to resultOk or resultErr. submit turns the
 * dates into epoch milliseconds and sends them with request key 1, which is the only key resultOk
 * acts on. The city comes back from AddCityActivity as a name and a code, and the back key asks
 * for confirmation before returning to LandActivity.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.model.response.ResultResponseModel;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.JsonUtils;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.ComDatePicker;

import com.android.pc.ioc.inject.InjectAll;
import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 基本信息填写页面
 */
@InjectLayer(R.layout.basic_infomation_register)
public class BasicInformationRegisterActivity extends BaseActivity {

	@InjectAll
	Views v;
	private String mobiles;
	private String username;
	private CityHelper cityHelper;
	private String names;
	private String sex;
	private String birthdays;
	private String addresss;
	private String driver_license_expireds;
	private String driver_license_years;
	/**
	 * Starts empty, so a save made without picking a city sends an empty city code.
	 */
	private String cityCode = "";


	@InjectInit
	private void init() {
		// Both extras come from the launching activity; username is passed on to BindCarActivity
		// whichever way the user leaves.
		mobiles = getIntent().getStringExtra("mobile");
		username = getIntent().getStringExtra("userName");
		cityHelper = CityHelper.getInstance(myApp);
		// The title back button is hidden, so the back key, handled in onKeyDown, is the only way
		// back.
		v.base_title_back.setVisibility(View.GONE);
		v.title_name.setText("基本信息");

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides any soft keyboard for the window holding et_location as the screen opens; that
		// field opens a city picker rather than taking typed input.
		imm.hideSoftInputFromWindow(v.et_location.getWindowToken(), 0);
	}

	@InjectHttpOk
	private void resultOk(ResponseEntity re) {
		// Key 1 is set in submit, so only the save request's reply is handled; a non-zero status
		// or another key is ignored with no message.
		if (null != re && re.getStatus() == 0 && re.getKey() == 1) {// 保存
			ResultResponseModel rr = (ResultResponseModel) JsonUtils.parseResponseDataJson(re.getContentAsString(),
					ResultResponseModel.class.getName());

			// Only the result string "1" counts as saved and moves on to car binding; any other
			// value keeps the user here to retry.
			if (null != rr && rr.getResult().equals("1")) {
				ToastUtil.showToast(mContext, "保存成功");
				Intent intent = new Intent(BasicInformationRegisterActivity.this, BindCarActivity.class);
				intent.putExtra("userName", username);
				startActivity(intent);
				finish();
			} else {
				ToastUtil.showToast(mContext, "保存失败");
			}
		}
	}

	@InjectHttpErr
	private void resultErr(ResponseEntity re) {
		// Every HTTP error shows the same network toast, whatever the request key.
		ToastUtil.showToast(mContext, "网络不稳定，请检查网络连接");
	}

	class Views {
		EditText et_name;
		RadioButton rb_male;
		RadioButton rb_female;
		@InjectBinder(listeners = OnClick.class, method = "click")
		EditText et_birthday;
		@InjectBinder(listeners = OnClick.class, method = "click")
		EditText et_location;
		@InjectBinder(listeners = OnClick.class, method = "click")
		EditText et_driver_license_expired;
		@InjectBinder(listeners = OnClick.class, method = "click")
		EditText et_driver_license_year;
		@InjectBinder(listeners = OnClick.class, method = "click")
		Button btn_save;
		@InjectBinder(listeners = OnClick.class, method = "click")
		Button btn_jump;
		@InjectBinder(listeners = OnClick.class, method = "click")
		TextView title_name;
		ImageButton base_title_back;
	}

	/**
	 * The three date fields each open a ComDatePicker that writes into that same EditText. The
	 * location field starts the city picker with REQUEST_CODE, and btn_jump skips saving but still
	 * forwards userName.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.et_birthday:
			new ComDatePicker(this, this.v.et_birthday);
			break;
		case R.id.et_location:
			Intent intent = new Intent(this, AddCityActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;

		case R.id.et_driver_license_expired:
			new ComDatePicker(this, this.v.et_driver_license_expired);
			break;
		case R.id.et_driver_license_year:
			new ComDatePicker(this, this.v.et_driver_license_year);
			break;
		case R.id.btn_save:
			submit();
			break;
		case R.id.btn_jump:
			Intent il = new Intent(BasicInformationRegisterActivity.this, BindCarActivity.class);
			il.putExtra("userName", username);
			startActivity(il);
			finish();
			break;

		default:
			break;
		}
	}

	private void submit() {

		// Any state other than female checked, including neither button checked, sends "男".
		if (v.rb_female.isChecked())
			sex = "女";
		else
			sex = "男";

		names = v.et_name.getText().toString().trim();
		// An empty birthday becomes "0", which "yyyy-MM-dd" cannot parse, so time_birthday stays
		// 0. Empty licence fields become "" and end the same way.
		birthdays = v.et_birthday.getText().toString().trim().equals("") ? "0"
				: v.et_birthday.getText().toString().trim();
		addresss = v.et_location.getText().toString().trim().equals("") ? "0"
				: v.et_location.getText().toString().trim();
		driver_license_expireds = v.et_driver_license_expired.getText().toString().trim();
		driver_license_years = v.et_driver_license_year.getText().toString().trim();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long time_birthday = 0l;
		long time_expireds = 0l;
		long time_years = 0l;

		// Each date is parsed in its own try block, so one bad field zeroes only its own value.
		// For example, "1990-05-01" becomes midnight of that day in the device time zone, in
		// milliseconds.
		try {
			time_birthday = format.parse(birthdays).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			time_expireds = format.parse(driver_license_expireds).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			time_years = format.parse(driver_license_years).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		InternetConfig config = new InternetConfig();
		config.setCharset(Constants.CHARACTER_SET);
		// Key 1 marks this request so resultOk can tell its reply apart.
		config.setKey(1);

		// Dates go out as decimal millisecond strings, or "0" when a field was empty or
		// unparsable; mobiles and cityCode come from the intent and the city picker.
		requestEntryIF.updateAccountRequest(username, names, sex, String.valueOf(time_birthday), mobiles, cityCode,
				String.valueOf(time_expireds), String.valueOf(time_years), config, this);

	}

	/* 城市选择的请求码与返回码 */
	final int RESULT_CODE = 101;
	/**
	 * RESULT_CODE must match the code AddCityActivity returns with a chosen city, or
	 * onActivityResult ignores the selection.
	 */
	final int REQUEST_CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; any other result, such as leaving the picker without choosing,
		// keeps the previous city and code.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE)
		{
			// The name is only shown in the field, while cityCode holds the value submit sends.
			String result = data.getStringExtra(Constants.CITY_NAME);
			cityCode = data.getStringExtra(Constants.CITY_CODE);
			v.et_location.setText(result);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Returning true without calling super consumes the back key, so the screen stays open
		// until the user picks Exit in the dialog.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			// 弹出确认对话框，询问是否放弃注册
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否要放弃注册？");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Exit opens LandActivity and finishes this screen; Cancel only closes the
					// dialog.
					Intent intent = new Intent(BasicInformationRegisterActivity.this,LandActivity.class);
					startActivity(intent);
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			final AlertDialog alert = builder.create();
			alert.show();
		}else{
			// All other keys get the default activity handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
