/*
 * Tests the idle advertisement cycle: TimeService counts idle time and starts TimeSplash, which
 * pages through ads loaded from the test server and restarts the timer when tapped. The main
 * looper is advanced by idle(seconds), so the timer and the ad rotation run without real waiting.
 * Started services are not run automatically, so each test either builds TimeService from its
 * start intent or checks the started and stopped service intents.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.service.TimeService;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class IdleAdTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private static void idle(int seconds) {
		// Advances the paused main looper's clock and runs every message that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private void assertService(Intent intent) {
		assertEquals(TimeService.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void homeStartsTheTimerThatOpensTheAdsAndATapClosesThem() throws Exception {
		MyApplication.getInstance().getDataPreferences().setUserName("zhangsan");
		Robolectric.buildActivity(MainMenuActivity.class).setup();
		Intent timer = app.getNextStartedService();
		assertService(timer);
		// The start intent is only recorded, so the service is created and started by hand with
		// start id 1.
		Robolectric.buildService(TimeService.class, timer).create().startCommand(0, 1);
		// Drops the activities the home screen started, so the next one read is the ad screen.
		app.clearNextStartedActivities();
		idle(60);
		Intent ad = app.getNextStartedActivity();
		assertEquals(TimeSplash.class.getName(), ad.getComponent().getClassName());

		ActivityController<TimeSplash> controller = Robolectric.buildActivity(TimeSplash.class, ad).setup();
		final TimeSplash splash = controller.get();
		// Opening the ad screen stops the timer, so it does not fire again while ads show.
		assertService(app.getNextStoppedService());
		final ViewPager pager = (ViewPager) splash.findViewById(R.id.vp_advertise);
		// Ads arrive asynchronously; the pager becomes visible and the default picture is hidden
		// only once they have loaded.
		Wait.until(() -> pager.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, splash.findViewById(R.id.iv_default_ad).getVisibility());
		// two ads: two dots, the first lit
		ViewGroup dots = (ViewGroup) splash.findViewById(R.id.vg_advertise);
		assertEquals(2, dots.getChildCount());
		int first = pager.getCurrentItem();
		// Three seconds of looper time move the pager on by one page.
		idle(3);
		assertEquals(first + 1, pager.getCurrentItem());

		pager.getChildAt(0).performClick();
		assertTrue(splash.isFinishing());
		assertService(app.getNextStartedService());
		controller.destroy();
		// After destroy, no message 1 is left queued on the splash handler, so the rotation cannot
		// run against a destroyed screen.
		assertFalse(splash.handler.hasMessages(1));
	}

	@Test
	public void eachStartCountsAnewAndACallHoldsTheAdsBack() {
		ServiceController<TimeService> timer = Robolectric.buildService(TimeService.class).create().startCommand(0, 1);
		idle(40);
		// A second start 40 seconds in restarts the count, so 80 seconds in total still show no
		// ad.
		timer.startCommand(0, 2);
		idle(40);
		assertNull(app.getNextStartedActivity());
		// While a call is marked, a full 60 seconds pass without ads; once the mark is cleared,
		// the next 60 seconds start the splash.
		MyApplication.getInstance().IS_PHONE = true;
		idle(60);
		assertNull(app.getNextStartedActivity());
		MyApplication.getInstance().IS_PHONE = false;
		idle(60);
		assertEquals(TimeSplash.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void openingATileStopsTheTimerUnlessTheTileKeepsIt() {
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gv_menu);
		grid.getChildAt(0).findViewById(R.id.iv_menu).performClick(); // 官方网站 (popup 1)
		// Tapping the first tile keeps the timer running, while the tile at position 6 stops it.
		assertNull(app.getNextStoppedService());
		grid.getChildAt(6).findViewById(R.id.iv_menu).performClick(); // 新闻 (popup 0)
		assertService(app.getNextStoppedService());
	}

	@Test
	public void adsArrivingAfterATapOnTheDefaultPictureAreNotShown() {
		// Holds the splash's AsyncTask work until runAll, so the tap lands before the ads arrive.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		TimeSplash splash = Robolectric.buildActivity(TimeSplash.class).setup().get();
		splash.findViewById(R.id.iv_default_ad).performClick();
		background.runAll();
		// Runs what the finished task posted to the main thread.
		idle(0);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_default_ad).getVisibility());
		assertFalse(splash.handler.hasMessages(1));
	}

	@Test
	public void withoutAdsATapOnTheDefaultPictureClosesIt() {
		// With the server gone no ads load, so the default picture stays, and tapping it closes
		// the screen and restarts the timer.
		rule.server.stop();
		TimeSplash splash = Robolectric.buildActivity(TimeSplash.class).setup().get();
		splash.findViewById(R.id.iv_default_ad).performClick();
		assertTrue(splash.isFinishing());
		assertService(app.getNextStartedService());
	}
}
