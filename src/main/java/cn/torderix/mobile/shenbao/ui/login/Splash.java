/*
 * Shows a fading splash screen while asking another component, by broadcast, which start mode to
 * use. A receiver stores the replied mode in a field. A background thread sleeps 3 seconds and
 * then calls jumpHome, which reads that field to open either the login screen or the landscape
 * home menu. A reply therefore only counts if it arrives within those 3 seconds.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;
import cn.jpush.android.api.JPushInterface;

public class Splash extends BaseActivity {

	private Thread animationThread;
	/**
	 * This is the action of the reply broadcast that carries the mode.
	 */
	private static final String MODE_ACTION = "com.phonelink.datacommunication.modeback";
	protected Handler handler;

	/**
	 * 0 means no reply yet, or a reply of 0, and leads to the login screen; any other value opens
	 * the home menu.
	 */
	private int mode = 0;
	private StartReceiver startReceiver = new StartReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// 注册广播，接收模式信息
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(MODE_ACTION);
		// Registered before the request is sent so that an immediate reply is not missed.
		// 模式回复来自另一个应用，API 33 起须以 RECEIVER_EXPORTED 注册
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(startReceiver, myIntentFilter, Context.RECEIVER_EXPORTED);
		else
			registerReceiver(startReceiver, myIntentFilter);

		// 发送广播，获取模式信息
		Intent intent = new Intent("com.phonelink.datacommunication.controlshow");
		intent.putExtra("mode", "startmode");
		this.sendBroadcast(intent);

		// 设置页面动态效果
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		// The fade lasts 2 seconds, one second short of the 3-second wait before leaving.
		aa.setDuration(2000);
		findViewById(R.id.splash_layout).startAnimation(aa);

		animationThread = new Thread() {
			public void run() {
				// The sleep runs on this worker thread, not the UI thread, so the animation keeps
				// running.
				SystemClock.sleep(3000);
				jumpHome();
			}
		};
		animationThread.start();
	}

	public void jumpHome() {
		if (mode == 0) {
			Intent intent = new Intent(this, LandActivity.class);
			this.startActivity(intent);
			this.finish();
		} else {
			// This branch passes flag "hengping".
			Intent intent = new Intent(this, HMainMenuActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("flag", "hengping");
			intent.putExtras(bundle);
			this.startActivity(intent);
			this.finish();
		}
	}

	private class StartReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// getInt gives 0 when the key is absent, which keeps the login route.
			mode = bundle.getInt("mode");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(mContext);
	}

	@Override
	protected void onDestroy() {
		// 销毁广播接收器
		unregisterReceiver(startReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the splash cannot be left before the jump.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
