package cn.torderix.mobile.shenbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务: MenuUtils.openApp starts it in car (USB) mode just before another app comes to the
 * front. With this app in the background it puts up the floating icon (FxService) that leads back
 * to the car home, then ends.
 */
public class BackGroundService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(this, FxService.class));
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
