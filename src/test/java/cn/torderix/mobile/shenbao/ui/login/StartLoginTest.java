/*
 * Checks the app's start and login paths under Robolectric. These are the splash screen choosing
 * between login and the landscape home from a broadcast reply, password login and its failures,
 * remembered password and auto-login kept in DataPreferences, the demo entry, and the
 * version-update offer. The app and its DataPreferences come from the Robolectric application, so
 * flags stored by one activity are seen by the next one built in the same test. The demo entry
 * switches NetworkManager into demo mode, so leaveDemo turns it off after every test.
 */
package cn.torderix.mobile.shenbao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;
import cn.torderix.mobile.shenbao.zhttp.DemoUserRequestEntry;
import cn.torderix.mobile.shenbao.zhttp.NetworkManager;
import cn.torderix.mobile.shenbao.zhttp.ServiceFactory;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	/**
	 * Shared by every activity built in a test, so stored login flags can be asserted directly.
	 */
	private final DataPreferences dp = app.getDataPreferences();

	@After
	public void leaveDemo() {
		// NetworkManager is reached through getInstance, so without this reset demo mode would
		// carry into later tests.
		NetworkManager.getInstance().setDemo(false);
	}

	/**
	 * Waits for the asynchronous start and then consumes the Intent, so a second call waits for a
	 * newer one.
	 */
	private static Intent waitForNext(android.app.Activity activity) throws Exception {
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static LandActivity login(String name, String password) {
		LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText(name);
		((EditText) land.findViewById(R.id.user_pwd)).setText(password);
		land.findViewById(R.id.land).performClick();
		return land;
	}

	/**
	 * Waits until a dialog both exists and is showing, since the update offer only appears once
	 * the version check has answered.
	 */
	private static Dialog waitForVersionDialog() throws Exception {
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void startWithoutReplyOpensLogin() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNotNull(MyApplication.getInstance());
		// Splash sends a control-show broadcast whose mode extra is startmode. The first broadcast
		// with that action is the one checked.
		assertEquals("startmode", shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.phonelink.datacommunication.controlshow".equals(i.getAction()))
				.findFirst().get().getStringExtra("mode"));

		// When nothing answers that broadcast, Splash moves on to the login screen and finishes.
		assertEquals(LandActivity.class.getName(), waitForNext(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void carModeReplyOpensLandscapeHome() throws Exception {
		// the host's reply is there when Splash registers for it
		app.sendStickyBroadcast(new Intent("com.phonelink.datacommunication.modeback").putExtra("mode", 1));
		// A reply with mode 1 sends Splash to the landscape home with the flag hengping instead of
		// the login screen.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		Intent next = waitForNext(splash);
		assertEquals(HMainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("hengping", next.getStringExtra("flag"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginOpensPhoneHome() throws Exception {
		LandActivity land = login("zhangsan", "123456");
		// the button stays disabled while the request runs
		assertFalse(land.findViewById(R.id.land).isEnabled());

		assertEquals(MainMenuActivity.class.getName(), waitForNext(land).getComponent().getClassName());
		assertTrue(land.isFinishing());
		// On success, the user name is saved to DataPreferences.
		assertEquals("zhangsan", dp.getUserName());
	}

	@Test
	public void wrongPasswordAndServerDownAreToldAndLoginCanBeRetried() throws Exception {
		LandActivity land = login("zhangsan", "000000");
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a wrong password, the button is enabled again and no screen is started, so the
		// user can retry.
		assertTrue(land.findViewById(R.id.land).isEnabled());
		assertNull(shadowOf(land).peekNextStartedActivity());

		// With the server stopped, the same click fails with the network toast and the button is
		// again re-enabled.
		rule.server.stop();
		land.findViewById(R.id.land).performClick();
		Wait.until(() -> "网络不稳定，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(land.findViewById(R.id.land).isEnabled());
	}

	@Test
	public void rememberedPasswordRefillsAndAutoLoginLogsInAtNextStart() throws Exception {
		LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText("lisi");
		((EditText) land.findViewById(R.id.user_pwd)).setText("654321");
		// Only remember-password is ticked, so auto-login must stay off.
		land.findViewById(R.id.remaberpassword).performClick();
		land.findViewById(R.id.land).performClick();
		waitForNext(land);
		assertTrue(dp.isCheck());
		assertFalse(dp.isAutoLogin());

		// A new instance refills both fields and the checkbox from DataPreferences.
		LandActivity again = Robolectric.buildActivity(LandActivity.class).setup().get();
		assertEquals("lisi", ((EditText) again.findViewById(R.id.user_name)).getText().toString());
		assertEquals("654321", ((EditText) again.findViewById(R.id.user_pwd)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.remaberpassword)).isChecked());
		again.findViewById(R.id.autologin).performClick();
		again.findViewById(R.id.land).performClick();
		waitForNext(again);
		assertTrue(dp.isAutoLogin());

		// With auto-login stored, a fresh login screen logs in on its own, with no click.
		LandActivity third = Robolectric.buildActivity(LandActivity.class).setup().get();
		assertEquals(MainMenuActivity.class.getName(), waitForNext(third).getComponent().getClassName());
	}

	@Test
	public void demoEntersPhoneHomeWithoutLoginRequest() throws Exception {
		LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		land.findViewById(R.id.land_sysuser).performClick();

		// The demo entry starts home without a request or a wait, stores the demo user name,
		// leaves auto-login off and swaps in the demo request entry.
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(land).getNextStartedActivity().getComponent().getClassName());
		assertTrue(land.isFinishing());
		assertEquals("appbqsbyk999", dp.getUserName());
		assertFalse(dp.isAutoLogin());
		assertTrue(ServiceFactory.getRequestEntry() instanceof DemoUserRequestEntry);
	}

	@Test
	public void newerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
		LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		Dialog offer = waitForVersionDialog();
		// The force label is hidden and the offer can be cancelled, so this update is optional.
		assertEquals(View.GONE, offer.findViewById(R.id.tv_force).getVisibility());
		assertTrue(shadowOf(offer).isCancelable());

		offer.findViewById(R.id.yes).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否下载？", shadowOf(ask).getMessage().toString());
		// Accepting the follow-up question shows a progress dialog while the file downloads.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress instanceof ProgressDialog);

		// The install Intent opens the downloaded package. The file is named after the offered
		// version, is as long as the served file, and the progress dialog is closed by then.
		Intent install = waitForNext(land);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("1.2.0", apk.getName());
		assertEquals(new File("stubs/files/update.apk").length(), apk.length());
		assertFalse(progress.isShowing());
	}

	@Test
	public void forcedUpdateCannotBeDeclined() throws Exception {
		// the stand-in marks 1.0.0 as a forced update
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		// With the installed versionName lowered, the offered update becomes forced: the force
		// label shows, the dialog cannot be cancelled, and declining finishes the login screen.
		LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		Dialog offer = waitForVersionDialog();
		assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_force).getVisibility());
		assertFalse(shadowOf(offer).isCancelable());

		offer.findViewById(R.id.no).performClick();
		assertTrue(land.isFinishing());
	}
}
