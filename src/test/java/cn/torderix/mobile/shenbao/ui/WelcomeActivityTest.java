/*
 * Tests the welcome screen. It loads a bundled page, sends a control broadcast, downloads the ad
 * picture and a page for the next launch, and opens HMainMenuActivity from its button. The
 * download counts as complete when the gif_finish preference is true and welcome.html exists in
 * the download folder, which waitForThePicture polls; later launches load that downloaded page.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;
import cn.torderix.mobile.shenbao.utils.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private final DataPreferences dp = MyApplication.getInstance().getDataPreferences();

	private String loadedPage() {
		// Builds a fresh screen and returns the URL its web view loaded last.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		return shadowOf((WebView) welcome.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	private void waitForThePicture() throws Exception {
		Wait.until(() -> dp.getBoolean("gif_finish") && FileUtils.isDownLoadFileExist("welcome.html"));
	}

	@Test
	public void showsThePageDownloadsTheAdPictureAndOpensTheCarHome() throws Exception {
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		WebView page = (WebView) welcome.findViewById(R.id.webview);
		// With nothing downloaded yet, the bundled asset page is shown.
		assertEquals("file:///android_asset/welcome.html", shadowOf(page).getLastLoadedUrl());
		// the page may come from shared storage: no scripts
		assertFalse(page.getSettings().getJavaScriptEnabled());
		// 开始互联
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.phonelink.datacommunication.controlshow", sent.get(0).getAction());
		// The broadcast carries PHONE_SHOW as its flag extra.
		assertEquals(MyApplication.PHONE_SHOW, sent.get(0).getIntExtra("flag", -1));

		waitForThePicture();
		// The picture's address is the test server's banner; it is saved as gif_name, and the file
		// is stored as welcome.gif.
		assertEquals(rule.server.getBaseUrl() + "files/banner.png", dp.getString("gif_name"));
		assertTrue(FileUtils.isDownLoadFileExist("welcome.gif"));

		welcome.findViewById(R.id.btn_welcome).performClick();
		Intent home = shadowOf(welcome).getNextStartedActivity();
		assertEquals(HMainMenuActivity.class.getName(), home.getComponent().getClassName());
		// The home screen opens with the flag extra "hengping", and the welcome screen finishes.
		assertEquals("hengping", home.getStringExtra("flag"));
		assertTrue(welcome.isFinishing());
		// Pausing after the button press must not start a second activity.
		controller.pause();
		assertNull(shadowOf(welcome).getNextStartedActivity());

		// The next launch loads the downloaded page from the download path.
		assertEquals("file://" + FileUtils.getDownloadPath() + "welcome.html", loadedPage());
	}

	@Test
	public void anUnfinishedPictureIsFetchedAgain() throws Exception {
		loadedPage();
		waitForThePicture();
		// Clearing the flag marks the download as unfinished, so the next launch must fetch it
		// again and set the flag back.
		dp.setBoolean("gif_finish", false);
		loadedPage();
		waitForThePicture();
	}
}
