package cn.torderix.mobile.shenbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.TimeSplash;

/**
 * 待机计时: started by the home screens (and again by TimeSplash when it closes). Every start
 * begins the count anew; after IDLE_TIME without being stopped it opens the ad screen TimeSplash,
 * which stops this service. MenuUtils.openApp stops it when it opens another app.
 */
public class TimeService extends Service {

	/** 待机时长 (毫秒) */
	public static final long IDLE_TIME = 60 * 1000;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private Runnable showAd = new Runnable() {
		@Override
		public void run() {
			// 通话中不打开广告
			if (((MyApplication) getApplication()).IS_PHONE) {
				mHandler.postDelayed(this, IDLE_TIME);
				return;
			}
			Intent intent = new Intent(TimeService.this, TimeSplash.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mHandler.removeCallbacks(showAd);
		mHandler.postDelayed(showAd, IDLE_TIME);
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(showAd);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
