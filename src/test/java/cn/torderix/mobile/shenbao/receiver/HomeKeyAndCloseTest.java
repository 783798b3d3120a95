/*
 * Checks how the car-mode home screen handles the home and recent-apps keys, the close broadcast's
 * receiver and steps, and the floating icon started from BackGroundService. Tests build
 * HMainMenuActivity with flag hengping, send ACTION_CLOSE_SYSTEM_DIALOGS with a reason and idle
 * the main looper. They then read started services and broadcasts from the ShadowApplication.
 * IS_USB is reset after each test because it is static.
 */
package cn.torderix.mobile.shenbao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.service.BackGroundService;
import cn.torderix.mobile.shenbao.service.FxService;
import cn.torderix.mobile.shenbao.service.HOMEService;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeKeyAndCloseTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final MyApplication myApp = MyApplication.getInstance();

	@After
	public void phoneMode() {
		MyApplication.IS_USB = false;
	}

	private HMainMenuActivity carHome() {
		return Robolectric.buildActivity(HMainMenuActivity.class,
				new Intent(app, HMainMenuActivity.class).putExtra("flag", "hengping")).setup().get();
	}

	/**
	 * The reason extra tells the keys apart: homekey for Home, recentapps for the recent-tasks
	 * key. Idling runs the receivers before the caller checks results.
	 */
	private void press(String reason) {
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next started service that is not the idle timer, or null. */
	private String nextService() {
		// Drains the queue of started services and discards TimeService entries on the way, so
		// each call consumes what it reads.
		for (Intent i = shadowApp.getNextStartedService(); i != null; i = shadowApp.getNextStartedService()) {
			if (!i.getComponent().getClassName().endsWith("TimeService")) {
				return i.getComponent().getClassName();
			}
		}
		return null;
	}

	@Test
	public void carHomeWatchesHomeThatHidesThePhoneAndStartsHomeService() {
		carHome();
		press("homekey");
		List<Intent> sent = shadowApp.getBroadcastIntents();
		// The newest broadcast is the one the key press caused.
		Intent key = sent.get(sent.size() - 1);
		assertEquals("com.phonelink.datacommunication.controlshow", key.getAction());
		assertEquals(MyApplication.PHONE_DISMISS, key.getIntExtra("flag", -1));
		assertTrue(myApp.IS_HOME);
		assertEquals(HOMEService.class.getName(), nextService());
		// it puts up the floating icon and runs until CloseReceiver stops it
		HOMEService behind = Robolectric.buildService(HOMEService.class).create().startCommand(0, 1).get();
		assertEquals(FxService.class.getName(), nextService());
		assertFalse(shadowOf(behind).isStoppedBySelf());
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		// Window views are counted before FxService is created, so exactly one added view is
		// expected.
		int shown = windows.getViews().size();
		Robolectric.buildService(FxService.class).create();
		assertEquals(shown + 1, windows.getViews().size());

		// 长按 (最近任务) 也一样
		press("recentapps");
		assertEquals(HOMEService.class.getName(), nextService());
	}

	@Test
	public void closeActionReachesCloseReceiverWhoseStepsEndTheWatchAndTheCarHome() {
		Intent close = new Intent("com.phonelink.datacommunication.close");
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(close, 0);
		// Resolved from the manifest: CloseReceiver must be the first receiver for this action.
		assertEquals(CloseReceiver.class.getName(), receivers.get(0).activityInfo.name);

		// its steps before System.exit(0), without a car home: none may throw
		myApp.stopWatch();
		HMainMenuActivity.finishSelf();

		HMainMenuActivity home = carHome();
		myApp.stopWatch();
		press("homekey");
		// After stopWatch, a Home press starts no service.
		assertNull(nextService());
		HMainMenuActivity.finishSelf();
		assertTrue(home.isFinishing());
	}

	@Test
	public void backgroundServiceShowsTheFloatingIconThatReopensTheCarHome() {
		BackGroundService background = Robolectric.buildService(BackGroundService.class).create().startCommand(0, 1).get();
		assertEquals(FxService.class.getName(), nextService());
		// BackGroundService starts FxService and stops itself within the same start command.
		assertTrue(shadowOf(background).isStoppedBySelf());

		FxService fx = Robolectric.buildService(FxService.class).create().get();
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(fx.getSystemService(Context.WINDOW_SERVICE))).getViews();
		// The last window view is the icon this FxService just added; clicking it opens the car
		// home and stops FxService.
		views.get(views.size() - 1).performClick();
		Intent home = shadowApp.getNextStartedActivity();
		assertEquals(HMainMenuActivity.class.getName(), home.getComponent().getClassName());
		// Same flag extra that carHome uses.
		assertEquals("hengping", home.getStringExtra("flag"));
		assertTrue(shadowOf(fx).isStoppedBySelf());
	}
}
