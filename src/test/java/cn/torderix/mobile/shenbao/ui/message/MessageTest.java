/*
 * Drives the message screens under Robolectric against the test server that ServerRule holds. A
 * user logs in through the login screen. Messages then arrive in two ways: as JPush broadcasts
 * handled on the main looper, or as server fetches that PushMessageActivity runs on the AsyncTask
 * serial executor. Results are read back from three places: the screens, the PushMessageHelper
 * store for zhangsan, and the requests the server kept. The helpers chain as login, then open or
 * screen to start whatever screen was last asked for, then settle to wait out background work. The
 * before-hook resets cached data sources and the list's last save time, so tests don't see each
 * other's state.
 */
package cn.torderix.mobile.shenbao.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import cn.jpush.android.api.JPushInterface;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;
import cn.torderix.mobile.shenbao.ui.login.LandActivity;
import cn.torderix.mobile.shenbao.view.MapDialog;

/** Pushed and fetched messages, the message list, and the service and repair ratings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/**
	 * The tests both seed rule.server (addMessage) and inspect it (getStored); the first list
	 * opening after login expects three messages from it.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Each test is a fresh install, but the data layer's cached sources and the preferences
	 * singleton outlive Robolectric's application: forget the previous test's.
	 */
	@Before
	public void freshInstall() {
		// Clearing the map makes the next data call build its sources anew. Zeroing the save time
		// makes every test start from the same value, whatever an earlier test stored.
		ImplementFactory.map.clear();
		((MyApplication) app).getDataPreferences().setLong(PushMessageActivity.MESSAGE_LAST_SAVE_TIME, 0);
	}

	/** Logs zhangsan in on the login screen; returns that screen, which has asked for the home screen. */
	private Activity login() throws Exception {
		// setup() takes the login screen through create, start and resume, so its views exist
		// before the fields are filled.
		Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText("zhangsan");
		((EditText) land.findViewById(R.id.user_pwd)).setText("123456");
		// The login answer comes back asynchronously, so Wait.until polls until the screen has
		// queued the next activity. peek leaves that intent queued, so open or screen can still
		// take it.
		land.findViewById(R.id.land).performClick();
		Wait.until(() -> shadowOf(land).peekNextStartedActivity() != null);
		// Clears the toasts shown while logging in, so later toast checks only see what the test
		// itself caused; the assertNull in ratingARepairFromItsExtras depends on this.
		ShadowToast.reset();
		return land;
	}

	/**
	 * Shorthand for screen(from).get(), for when the test needs the activity but not its
	 * controller.
	 */
	private static <T extends Activity> T open(Activity from) {
		return MessageTest.<T>screen(from).get();
	}

	/** Starts the screen the given one asked for. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> screen(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each queued screen is
		// started once. With nothing queued the intent is null, and getComponent then throws a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The class is loaded from the intent's component name, and the intent itself is
			// passed to the new screen, so its extras arrive. The cast to Class<T> is unchecked;
			// the caller's assignment decides T.
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sends a message the way the JPush service hands it to the app. */
	private void push(String json) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, json));
		// Broadcasts are delivered on the main looper, so idling it runs the receiver before push
		// returns, and stored() sees the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<PushMessageBean> stored() {
		// Each call makes a fresh helper for user zhangsan and reads the rows straight from the
		// store, independent of any screen.
		return new PushMessageHelper(app, "zhangsan").queryMessages();
	}

	/** Opens the message list and waits for its fetch from the server to end. */
	private static PushMessageActivity list() throws Exception {
		PushMessageActivity a = Robolectric.buildActivity(PushMessageActivity.class).setup().get();
		// setup() has started the server fetch; settle waits for it and for its result on the
		// screen.
		settle();
		return a;
	}

	/** Waits for the background tasks started so far (they run one after another) and their results. */
	private static void settle() throws Exception {
		// AsyncTask.SERIAL_EXECUTOR runs one task at a time in order. A countDown queued now
		// therefore runs only after every task queued before it has finished, and the 10-second
		// cap fails the test instead of hanging it.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Once the background work is done, idling the main looper delivers the tasks' results to
		// the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lv_message);
	}

	/** The row view of the list's item at position. */
	private static View row(Activity a, int position) {
		ListView lv = list(a);
		// Robolectric doesn't lay out views on its own, so the list is measured and laid out into
		// a 480 by 4000 area, tall enough for every row these tests use. getChildAt(position)
		// matches the item position only because the list sits scrolled to the top.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		return lv.getChildAt(position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the overall bar, sets the cost bar to 1 every time, fills in the comment, then presses
	 * the title's right button to submit. ratingAServiceMessage shows that cost of 1 arriving at
	 * the server as 2.0.
	 */
	private static void rate(Activity a, float overall, String comment) {
		((RatingBar) a.findViewById(R.id.rb_evaluate_score)).setRating(overall);
		((RatingBar) a.findViewById(R.id.rb_cost)).setRating(1);
		((EditText) a.findViewById(R.id.et_evaluate)).setText(comment);
		a.findViewById(R.id.tv_title_right).performClick();
	}

	private static float stars(Activity a, int id) {
		return ((RatingBar) a.findViewById(id)).getRating();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void pushedMessageIsSavedUnreadAndNotified() throws Exception {
		login();
		// Type 5 is one of the types that offer a rating (see onlyTypes5_6And8OfferARating).
		push("{\"id\":\"77\",\"title\":\"救援完成\",\"contents\":\"请评价\",\"type\":5}");

		PushMessageBean saved = stored().get(0);
		assertEquals("救援完成", saved.getTitle());
		// A newly pushed, not yet rated message is stored with submit status 1.
		assertEquals(1, saved.getSubmitStatu());
		assertEquals(1, new PushMessageHelper(app, "zhangsan").queryUnreadCount());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver posts notification id 0, and its content PendingIntent must open the
		// message list.
		Notification n = shadowOf(nm).getNotification(0);
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(PushMessageActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void openingTheListFetchesNewMessagesOnce() throws Exception {
		login();
		PushMessageActivity a = list();
		// On the first opening, three messages come from the server.
		assertEquals(3, list(a).getCount());
		a.finish();

		// A fourth message is added on the server after the first fetch.
		rule.server.addMessage("zhangsan", "洗车优惠券", "c", 7);

		PushMessageActivity again = list();
		// The second opening adds only the new message: four rows and four stored, not seven, so
		// the earlier three are not stored again.
		assertEquals(4, list(again).getCount());
		assertEquals(4, stored().size());
		// The newest message comes first; endsWith allows for whatever the row puts before the
		// title.
		assertTrue(text(row(again, 0), R.id.tv_message_title).endsWith("优惠券"));
	}

	@Test
	public void readingDeletingAndOpeningMessages() throws Exception {
		// open consumes the home screen that login asked for, so the account icon's intent is the
		// next one queued.
		Activity home = open(login());
		// This fetches the server's three messages into the store before the push adds a fourth.
		list().finish();
		push("{\"id\":\"78\",\"title\":\"新消息\",\"contents\":\"c\",\"type\":1}");
		home.findViewById(R.id.iv_account).performClick();
		ActivityController<Activity> centreScreen = screen(home);
		Activity centre = centreScreen.get();
		// The account screen's badge counts one unread message, the pushed one.
		assertEquals("1", ((TextView) centre.findViewById(R.id.tv_message)).getText().toString());

		centre.findViewById(R.id.iv_title_right).performClick();
		Activity a = open(centre);
		settle();
		// newest first: the pushed message, then the fetched ones newest first
		assertTrue(text(row(a, 0), R.id.tv_message_title).endsWith("新消息"));
		assertTrue(text(row(a, 1), R.id.tv_message_title).endsWith("行程记录"));
		// Pausing and resuming the account screen makes it recount. After the list has been opened
		// nothing is unread, so the badge is hidden.
		centreScreen.pause().resume();
		assertEquals(View.GONE, centre.findViewById(R.id.tv_message).getVisibility());

		// a long press asks, and 删除 deletes that message
		ListView lv = list(a);
		// The long-click listener returns true, which means the press is consumed and no item
		// click follows.
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(a, 0), 0, 0));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要刪除此信息", shadowOf(ask).getTitle().toString());
		// The positive button removes the message from both the adapter and the store; idling lets
		// the dialog's click handler run.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, lv.getCount());
		assertEquals(3, stored().size());

		// 行程记录 (type 11) opens the route, 欢迎使用 (type 9) its page
		lv.performItemClick(row(a, 0), 0, 0);
		// After the delete, row 0 is the route message. Its MapDialog shows the end point carried
		// by the message.
		MapDialog map = (MapDialog) ShadowDialog.getLatestDialog();
		assertTrue(map.isShowing());
		assertTrue(((TextView) map.findViewById(R.id.map_dialog_text)).getText().toString().contains("终点：39.9890,116.3520"));
		map.findViewById(R.id.map_dialog_open).performClick();
		// While no Baidu Map package is installed, the open button only shows a toast.
		assertEquals("没有安装百度地图客户端", ShadowToast.getTextOfLatestToast());
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		// Once the package manager knows the package, the same button starts an activity addressed
		// to it.
		shadowOf(a.getPackageManager()).installPackage(baiduMap);
		map.findViewById(R.id.map_dialog_open).performClick();
		assertEquals("com.baidu.BaiduMap", shadowOf(a).getNextStartedActivity().getPackage());
		// After the delete, position 2 holds the type 9 message. It opens WebCommonActivity with
		// its title and a url to its picture.
		lv.performItemClick(row(a, 2), 2, 2);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("欢迎使用", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").endsWith("files/banner.png"));
	}

	@Test
	public void ratingAServiceMessage() throws Exception {
		login();
		// The controller is kept so the list can be paused and resumed later, which refreshes its
		// labels.
		ActivityController<PushMessageActivity> listScreen = Robolectric.buildActivity(PushMessageActivity.class).setup();
		PushMessageActivity a = listScreen.get();
		settle();
		// Row 1 is a rateable message from the server; below, its id and its type are both sent as
		// 2.
		View maintained = row(a, 1);
		assertEquals("评价", text(maintained, R.id.tv_appraise));
		maintained.findViewById(R.id.tv_appraise).performClick();
		// peek keeps a copy of the intent that open will consume, so the same rating screen can be
		// rebuilt from it at the end.
		Intent toRate = shadowOf(a).peekNextStartedActivity();
		Activity appraise = open(a);
		assertEquals("救援评价", ((TextView) appraise.findViewById(R.id.title_name)).getText().toString());
		rate(appraise, 4, "很好");
		// Submission runs in the background, so the test waits for the success toast.
		Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful submit the button is hidden, so this screen can't submit the same
		// rating again.
		assertEquals(View.GONE, appraise.findViewById(R.id.tv_title_right).getVisibility());
		JsonObject sent = rule.server.getStored("appraise").get(0);
		assertEquals("2", sent.get("id").getAsString());
		assertEquals("2", sent.get("type").getAsString());
		// Stars are sent doubled: 4 overall stars become 8.0, and the cost bar's 1 becomes 2.0.
		assertEquals("8.0", sent.get("evaluate").getAsString());
		assertEquals("2.0", sent.get("evaluateThree").getAsString());
		assertEquals("很好", sent.get("contents").getAsString());

		listScreen.pause().resume();
		// Resuming the list rereads the stored status and labels the row 已评价.
		assertEquals("已评价", text(row(a, 1), R.id.tv_appraise));

		Activity reopened = Robolectric.buildActivity(AppraiseActivity.class, toRate).setup().get();
		// Rebuilt from the same intent, the screen loads the saved rating in the background. The
		// test waits for the comment to appear, then checks the bars and the hidden button.
		Wait.until(() -> "很好".equals(((EditText) reopened.findViewById(R.id.et_evaluate)).getText().toString()));
		assertEquals(4f, stars(reopened, R.id.rb_evaluate_score), 0f);
		assertEquals(1f, stars(reopened, R.id.rb_cost), 0f);
		assertEquals(View.GONE, reopened.findViewById(R.id.tv_title_right).getVisibility());
	}

	@Test
	public void ratingARepairFromItsExtras() throws Exception {
		login();
		push("{\"id\":\"90\",\"title\":\"维修完成\",\"contents\":\"请评价\",\"type\":3}");
		PushMessageBean m = stored().get(0);
		// The repair screen takes the message id and time as extras, so the test builds that
		// intent itself from the stored message.
		Intent intent = new Intent(app, RepairEvaluationActivity.class)
				.putExtra("messageId", m.getMessageId()).putExtra("messageTime", m.getTime());

		Activity repair = Robolectric.buildActivity(RepairEvaluationActivity.class, intent).setup().get();
		assertEquals("维修评价", ((TextView) repair.findViewById(R.id.title_name)).getText().toString());
		rate(repair, 3, "及时");
		// This screen shows no toast on success, so the test waits for the submit button to hide
		// instead. The assertNull below confirms that no toast appeared after login.
		Wait.until(() -> repair.findViewById(R.id.tv_title_right).getVisibility() == View.GONE);
		JsonObject sent = rule.server.getStored("appraise").get(0);
		assertEquals("90", sent.get("id").getAsString());
		assertEquals("3", sent.get("type").getAsString());
		// 3 stars doubled give 6.0, the same doubling as in the service rating.
		assertEquals("6.0", sent.get("evaluate").getAsString());
		assertNull(ShadowToast.getTextOfLatestToast());

		Activity reopened = Robolectric.buildActivity(RepairEvaluationActivity.class, intent).setup().get();
		Wait.until(() -> "及时".equals(((EditText) reopened.findViewById(R.id.et_evaluate)).getText().toString()));
		assertEquals(3f, stars(reopened, R.id.rb_evaluate_score), 0f);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void onlyTypes5_6And8OfferARating() throws Exception {
		login();
		// Pushes types 4 to 9 with ids 40 to 90, one message per type, each newer than the one
		// before.
		for (int type = 4; type <= 9; type++) {
			push("{\"id\":\"" + type + "0\",\"title\":\"t\",\"type\":" + type + "}");
		}
		PushMessageActivity a = list();
		// newest first: types 9, 8, 7, 6, 5, 4
		String[] shown = new String[6];
		for (int i = 0; i < 6; i++) {
			View r = row(a, i);
			// A hidden label is recorded as -, and a shown label by its text.
			shown[i] = r.findViewById(R.id.tv_appraise).getVisibility() == View.VISIBLE
					? text(r, R.id.tv_appraise) : "-";
		}
		// Read against the types, 8, 6 and 5 offer 评价, while 9, 7 and 4 don't.
		assertEquals("[-, 评价, -, 评价, 评价, -]", Arrays.toString(shown));
	}

	@Test
	public void aRefusedRatingSaysSoAndStaysOpen() throws Exception {
		login();
		// A message with no id and no contents, whose rating the server refuses.
		push("{\"title\":\"无编号\",\"type\":5}");
		PushMessageBean m = stored().get(0);
		Activity appraise = Robolectric.buildActivity(AppraiseActivity.class, new Intent(app, AppraiseActivity.class)
				.putExtra("messageId", m.getMessageId()).putExtra("messageTime", m.getTime())).setup().get();
		rate(appraise, 2, "");
		Wait.until(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, appraise.findViewById(R.id.tv_title_right).getVisibility());
		// After the refusal the stored status is still 1, the same as a message never rated.
		assertEquals(1, stored().get(0).getSubmitStatu());
	}

	@Test
	public void aBadPushOrAnotherActionStoresNothing() throws Exception {
		login();
		// An empty message, text that isn't JSON, and a different JPush action (notification
		// received) must each be ignored.
		push("");
		push("not json");
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"title\":\"x\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, stored().size());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void cancellingTheDeleteKeepsTheMessage() throws Exception {
		login();
		PushMessageActivity a = list();
		ListView lv = list(a);
		lv.getOnItemLongClickListener().onItemLongClick(lv, row(a, 0), 0, 0);
		// The negative button only closes the dialog; the list and the store keep all three
		// messages.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, lv.getCount());
		assertEquals(3, stored().size());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
