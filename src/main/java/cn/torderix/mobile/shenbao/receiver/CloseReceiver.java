/*
 * Shuts the app down on any broadcast routed here. It brings the home screen to the front, stops
 * FxService and HOMEService, stops the application's watch, finishes the main menu activity and
 * then ends the process.
 */
package cn.torderix.mobile.shenbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.service.FxService;
import cn.torderix.mobile.shenbao.service.HOMEService;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

/**
 * 关闭应用
 */
public class CloseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Intent intentMenu = new Intent(Intent.ACTION_MAIN);
			intentMenu.addCategory(Intent.CATEGORY_HOME);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
			intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentMenu);
			MyApplication myApp = (MyApplication) context.getApplicationContext();
			context.stopService(new Intent(context, FxService.class));
			context.stopService(new Intent(context, HOMEService.class));
			myApp.stopWatch();
			HMainMenuActivity.finishSelf();
			// Exit comes last so the stop and finish calls run first. If any earlier step throws,
			// the exception is swallowed and exit is never reached.
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
