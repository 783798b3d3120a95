package cn.torderix.mobile.shenbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the app is behind the Home screen (started by MyApplication's Home watch in car mode,
 * stopped by CloseReceiver): it puts up the floating icon (FxService) that leads back to the car
 * home.
 */
public class HOMEService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(this, FxService.class));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
