package cn.torderix.mobile.shenbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while the app is behind the Home screen.
 */
public class HOMEService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
