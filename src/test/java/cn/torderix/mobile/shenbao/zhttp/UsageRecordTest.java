/*
 * Tests of usage records: tile taps and online time kept as pending strings in DataPreferences,
 * and their upload to the server's "operationData" store. Before each test the user is set to
 * zhangsan and pending records are cleared. One test covers the home screen recording a tap and
 * uploading when paused. Another covers the online record keeping its start time until an upload.
 * The last covers the synchronous upload sending only what is pending and keeping it when the
 * server is stopped.
 */
package cn.torderix.mobile.shenbao.zhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;
import cn.torderix.mobile.shenbao.utils.UserMethodUtil;

@RunWith(RobolectricTestRunner.class)
public class UsageRecordTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * These are the application's own preferences, shared with the code under test, so what the
	 * tests write is what that code reads.
	 */
	private final DataPreferences dp = MyApplication.getInstance().getDataPreferences();

	@Before
	public void nothingPending() {
		dp.setUserName("zhangsan");
		// Clearing makes the test start with no pending operations or online record, whatever
		// earlier tests left behind.
		UserMessageHttp.clearDataPrefernce(dp);
	}

	private int uploads() {
		return rule.server.getStored("operationData").size();
	}

	private JsonObject lastUpload() {
		// Only called after at least one upload. With none, the index would be -1.
		return rule.server.getStored("operationData").get(uploads() - 1);
	}

	@Test
	public void homeRecordsTileTapsAndOnlineTimeAndUploadsThemWhenLeft() throws Exception {
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
		// The start time is read right after setup, to be compared with the startTime the upload
		// sends.
		String start = MyApplication.getInstance().getBean().getStartTime();
		GridView grid = (GridView) controller.get().findViewById(R.id.gv_menu);
		// Child 2 of the grid is the 服务网点 tile. Tapping it appends the name to the pending
		// operations without uploading anything.
		grid.getChildAt(2).findViewById(R.id.iv_menu).performClick(); // 服务网点
		assertTrue(dp.getUserOperate().contains("服务网点"));
		assertEquals(0, uploads());

		controller.pause();
		// Pausing the home screen triggers the upload. The wait ends only when exactly one body is
		// stored and both pending strings have been emptied.
		Wait.until(() -> uploads() == 1 && "".equals(dp.getUserOperate()) && "".equals(dp.getUserOnline()));
		JsonObject body = lastUpload();
		assertEquals("zhangsan", body.get("username").getAsString());
		JsonArray operate = body.getAsJsonArray("userOperate");
		assertEquals(1, operate.size());
		assertEquals("服务网点", operate.get(0).getAsJsonObject().get("name").getAsString());
		assertEquals("6", operate.get(0).getAsJsonObject().get("type").getAsString());
		assertEquals(start, body.getAsJsonObject("userOnline").get("startTime").getAsString());
		assertTrue(body.getAsJsonObject("userOnline").has("endTime"));
		// A successful upload leaves the "upload" flag true. A failed one sets it false, as the
		// last test checks.
		assertTrue(dp.getBoolean("upload", false));
	}

	@Test
	public void onlineRecordStartsAnewOnlyAfterItWasUploaded() {
		UserMessageBean online = new UserMessageBean();
		UserMethodUtil.saveOrUpdateBean(dp, online, 1, "100");
		// A call with 1 at "100" starts the record. A call with 2 at "200" writes endTime "200"
		// into the stored online JSON.
		UserMethodUtil.saveOrUpdateBean(dp, online, 2, "200");
		assertTrue(dp.getUserOnline().contains("\"endTime\":\"200\""));
		// another screen comes up before the upload: still the same record
		UserMethodUtil.saveOrUpdateBean(dp, online, 1, "300");
		// Before any upload, a later call with 1 keeps start "100" and leaves the bean's endTime
		// null, rather than starting over.
		assertEquals("100", online.getStartTime());
		assertEquals(null, online.getEndTime());
		UserMessageHttp.clearDataPrefernce(dp);
		// Once the pending data is cleared, as an upload does, a call with 1 starts a fresh record
		// at "400".
		UserMethodUtil.saveOrUpdateBean(dp, online, 1, "400");
		assertEquals("400", online.getStartTime());
	}

	@Test
	public void syncUploadSendsOnlyWhatIsPendingAndKeepsItWhenTheServerIsDown() throws Exception {
		UserMessageHttp http = new UserMessageHttp(dp);
		// With nothing pending, no body is sent at all.
		http.uploadUserMessageSync();
		assertEquals(0, uploads());

		UserMessageBean tap = new UserMessageBean();
		tap.setName("导航");
		UserMessageHttp.addUserOperate(dp, tap);
		tap.setName("音乐");
		// The same bean is added twice with different names, and the upload carries two entries.
		UserMessageHttp.addUserOperate(dp, tap);
		http.uploadUserMessageSync();
		assertEquals(2, lastUpload().getAsJsonArray("userOperate").size());
		assertEquals("", dp.getUserOperate());

		UserMessageHttp.addUserOperate(dp, tap);
		rule.server.stop();
		// With the server stopped, the upload fails. The flag becomes false and the pending "音乐"
		// tap is kept for a later attempt.
		http.uploadUserMessageSync();
		assertFalse(dp.getBoolean("upload", true));
		assertTrue(dp.getUserOperate().contains("音乐"));
	}
}
