/*
 * Adds one floating ImageView to the WindowManager in onCreate and removes it in onDestroy;
 * mFloatView doubles as the marker that the view is attached, so onDestroy only removes a view
 * that was really added. A tap opens the landscape desktop and stops the service, and that stop is
 * what takes the view down. If addView throws, the marker is cleared and the service stops itself
 * at once.
 */
package cn.torderix.mobile.shenbao.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

/**
 * 悬浮窗: while it runs, a small app icon floats over other apps; a tap on it brings back the car
 * home (HMainMenuActivity) and ends the service. Started by BackGroundService and HOMEService, stopped
 * by CloseReceiver.
 */
public class FxService extends Service {

	private WindowManager mWindowManager;
	private ImageView mFloatView;

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// From API 26 on, overlays above other apps must use TYPE_APPLICATION_OVERLAY; older
		// releases fall back to TYPE_PHONE.
		params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		params.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath while the icon still
		// receives taps.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mFloatView = new ImageView(this);
		mFloatView.setImageResource(R.drawable.ico_logo);
		mFloatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回到车机桌面
				Intent intent = new Intent(FxService.this, HMainMenuActivity.class);
				// The "hengping" flag makes HMainMenuActivity set MyApplication.IS_USB to true, so
				// the desktop opens in car mode.
				intent.putExtra("flag", "hengping");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				stopSelf();
			}
		});
		try {
			mWindowManager.addView(mFloatView, params);
		} catch (RuntimeException e) {
			// 没有悬浮窗权限
			mFloatView = null;
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		if (mFloatView != null) {
			mWindowManager.removeView(mFloatView);
			mFloatView = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
