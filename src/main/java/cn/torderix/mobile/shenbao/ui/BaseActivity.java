/*
 * Sets up in onCreate the shared fields subclasses use: context, the application, its
 * DataPreferences (also passed up through setDataPreferences), an inflater and a LoadingDialog,
 * then registers the screen with ActivityManager. onDestroy dismisses the dialog and unregisters
 * the screen. Subclasses must call super.onCreate before touching these fields.
 */
package cn.torderix.mobile.shenbao.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import cn.torderix.mobile.shenbao.app.ActivityManager;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.mycustom.LoadingDialog;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * Base of the app's screens: the application, its preferences, a loading dialog, and the list of
 * open screens that ActivityManager closes together.
 */
public class BaseActivity extends BasePushActivity {

	public MyApplication myApp;
	public DataPreferences dp;
	public LoadingDialog loadingDialog;
	protected Context mContext;
	protected LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		myApp = (MyApplication) getApplication();
		dp = myApp.getDataPreferences();
		setDataPreferences(dp);
		mLayoutInflater = LayoutInflater.from(this);
		loadingDialog = new LoadingDialog(this);
		ActivityManager.getInstance().pushActivity(this);
	}

	/**
	 * Shows the loading dialog and hands it the running task.
	 */
	public void startProgressDialog(BaseHttpAsyncTask<?, ?, ?> task) {
		loadingDialog.show(task);
	}

	public void stopProgressDialog() {
		loadingDialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		// Dismissing first keeps the dialog from outliving its window, and popActivity pairs with
		// the push in onCreate so ActivityManager drops the finished screen.
		loadingDialog.dismiss();
		ActivityManager.getInstance().popActivity(this);
		super.onDestroy();
	}
}
