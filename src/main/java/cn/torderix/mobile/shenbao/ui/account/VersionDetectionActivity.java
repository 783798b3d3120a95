/*
 * Checks whether the server offers a different app version than the installed one. onCreate reads
 * the installed versionName, builds the Version service with the user name, OS type "1" and that
 * version, and runs VersionAsync. Its onPostExecute compares the returned version string with the
 * installed one: a non-empty different value shows check_new and opens a yes/no popup, whose yes
 * button passes the download URL and version to DownloadApk; an equal or empty value shows
 * checked. When the request returns null, neither view is shown.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Version;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.VersionBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.mycustom.DownloadApk;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class VersionDetectionActivity extends BaseActivity {

	Version version;
	DownloadAppUtil app;
	VersionBean versionBean;// 一次视图模型

	VersionBean result;// 远程获取视图模型
	TextView checking;
	TextView checked;
	TextView check_new;
	String currentVersionCode;
	
	ProgressBar progressBar;
	boolean isInterceptDownload = false;
	int progress = 0;

	ImageView header;
	ImageButton base_title_back;
	TextView title_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_detection);

		initView();
		title_name.setText("新版本检测");
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 选择系统
		currentVersionCode = getAppVersion();
		version = ImplementFactory.getInstance(Version.class, myApp).setUsername(dp.getUserName())
				.setOsType("1").setVersion(currentVersionCode);
		// 客户端根据远程服务器返回的客户端版本与当前版本的对比,决定要不要显示一个更新向导
		new VersionAsync().execute();
	}

	// 获取当前版本

	public String getAppVersion() {
		PackageManager manager = this.getPackageManager();
		// Stays empty if the package lookup fails, so any non-empty server version then counts as
		// different.
		String currentVersionCode = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			currentVersionCode = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return currentVersionCode;
	}

	/**
	 * Reads versionBean, which VersionAsync sets before it opens the popup, so it is non-null when
	 * the yes button calls this.
	 */
	private void showDownloadDialog() {// 版本更新下载流程
		DownloadApk download = new DownloadApk(versionBean.getVersionUrl(), versionBean.getVersion(),
				VersionDetectionActivity.this);
		download.showDownloadDialog();
	}

	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		header = (ImageView) findViewById(R.id.account_information_header);
		checking = (TextView) findViewById(R.id.checking);
		checked = (TextView) findViewById(R.id.checked);
		check_new = (TextView) findViewById(R.id.check_new);
	}

	private void initPopWindow() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
		View contentView = mLayoutInflater.inflate(R.layout.version_dialog_show, null);
		// The popup is anchored to the version_check view, and its content is replaced on the next
		// line.
		final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.version_check));
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		if (MyApplication.IS_USB || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			popupWindow.showAsDropDown(check_new, 100, 300);
		} else {
			popupWindow.showAsDropDown(check_new, 100, 300);
		}

		// Both buttons close the popup. Only yes goes on to the download dialog; no does nothing
		// else.
		Button yes = (Button) contentView.findViewById(R.id.yes);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				showDownloadDialog();
			}
		});
		Button no = (Button) contentView.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private class VersionAsync extends BaseHttpAsyncTask<Object, Object, VersionBean> {
		@Override
		protected VersionBean doInBackground(Object... params) {
			AADataControls.flush(version);
			try {
				// On an exception, result keeps its previous value (null on the first run), so
				// onPostExecute shows nothing.
				result = version.getData();// 访问服务器远程获取最新版本号
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(VersionBean result) {
			super.onPostExecute(result);
			if (result != null) {
				versionBean = result;
				// 要先检测，当前版本，1和2情况二选一
				if (versionBean.getVersion() != null && !versionBean.getVersion().equals("")
						&& !currentVersionCode.equals(versionBean.getVersion())) {// 如果版本号对比不一致
					// 1、如果对比不一致，则需要弹出下载本app确认框，是｜否
					check_new.setVisibility(View.VISIBLE);
					initPopWindow();
				} else {
					// 2、如果对比一致，则已经是最新版本
					checked.setVisibility(View.VISIBLE);
				}
			}
		}

	}
}
