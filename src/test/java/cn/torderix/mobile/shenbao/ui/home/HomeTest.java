/*
 * Exercises the two home screens, phone-mode MainMenuActivity and HMainMenuActivity started with
 * flag "hengping", through their menu grid, popups, app-add screen and weather strip. tiles lists
 * tile names in adapter order, and tile asks the adapter for a new cell so a named tile's icon can
 * be clicked; next names the screen a click started. Before each test the test user name is stored
 * in the app's preferences. After each test the static IS_USB flag, which the hengping screen
 * sets, is reset, so later tests start in phone mode.
 */
package cn.torderix.mobile.shenbao.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.MainMenuHelper;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;
import cn.torderix.mobile.shenbao.ui.account.InformationActivity;
import cn.torderix.mobile.shenbao.ui.regulation.ViolationActivity;
import cn.torderix.mobile.shenbao.ui.weather.WeatherActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * A new rule object per test, since JUnit builds a new test instance for each test method.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Kept as fields, so the setup methods and the tests share one application and one preferences
	 * object.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final DataPreferences dp = app.getDataPreferences();

	@Before
	public void user() {
		// Stored before any screen is built; the menu database checked in
		// addedAppIsShownAndLongPressRemovesIt is keyed by the same name.
		dp.setUserName("zhangsan");
	}

	@After
	public void phoneMode() {
		// IS_USB is static and outlives each test's activities, so it must be reset here or a
		// car-home test would change later phone-home tests.
		MyApplication.IS_USB = false;
	}

	private static List<String> tiles(Activity home) {
		ListAdapter adapter = ((GridView) home.findViewById(R.id.gv_menu)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Names follow adapter positions, which tile relies on when it calls indexOf.
			names.add(((MenuBean) adapter.getItem(i)).getName());
		}
		return names;
	}

	/** The icon of the grid cell at position, as the adapter makes it. */
	private static View tile(Activity home, String name) {
		GridView grid = (GridView) home.findViewById(R.id.gv_menu);
		int position = tiles(home).indexOf(name);
		// The adapter builds a new cell, so the click runs the listener it attaches to the icon;
		// an unknown name gives position -1.
		return grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_menu);
	}

	private static String next(Activity from) {
		// Consumes the started intent; if nothing was started, this throws a NullPointerException.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void phoneHomeTilesOpenTheirScreens() throws Exception {
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// "添加" is the add button and always comes last; apps the user adds are placed before it.
		assertEquals(Arrays.asList("官方网站", "电话", "服务网点", "客服热线", "代驾", "违章查询", "新闻", "FM广播", "导航",
				"特惠信息", "爱车养护", "添加"), tiles(home));

		tile(home, "官方网站").performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		// Building the web screen from the tile's intent shows that its title and URL extras reach
		// the page.
		WebCommonActivity page = Robolectric.buildActivity(WebCommonActivity.class, web).setup().get();
		assertEquals("官方网站", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
		assertEquals(app.getString(R.string.official_website),
				shadowOf((WebView) page.findViewById(R.id.web_common_webview)).getLastLoadedUrl());

		tile(home, "电话").performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
		home.findViewById(R.id.iv_account).performClick();
		assertEquals(InformationActivity.class.getName(), next(home));
	}

	@Test
	public void carHomeTilesAndItsClosing() throws Exception {
		// The "hengping" flag selects the car home, which sets IS_USB when it starts.
		Intent intent = new Intent(app, HMainMenuActivity.class).putExtra("flag", "hengping");
		HMainMenuActivity home = Robolectric.buildActivity(HMainMenuActivity.class, intent).setup().get();
		assertTrue(MyApplication.IS_USB);
		assertEquals(Arrays.asList("导航", "音乐", "FM广播", "客服热线", "电话", "出行天气", "UC浏览器", "车辆救援", "违章查询",
				"服务网点", "官方网站", "添加"), tiles(home));

		tile(home, "出行天气").performClick();
		assertEquals(WeatherActivity.class.getName(), next(home));

		// finishSelf is static, so it closes the running car home without a reference to it.
		HMainMenuActivity.finishSelf();
		assertTrue(home.isFinishing());
	}

	@Test
	public void defaultAppsGetTheirDownloadOffer() throws Exception {
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// The download URLs are stored once a server request returns; the sogou and kaola entries
		// both equal the server's update.apk path.
		Wait.until(() -> !dp.getString("uc_download").isEmpty());
		assertEquals(rule.server.getBaseUrl() + "files/update.apk", dp.getString("sogou_download"));
		assertEquals(dp.getString("sogou_download"), dp.getString("kaola_download"));

		tile(home, "导航").performClick();
		// The navigation tile's app is not installed, so tapping it shows the download prompt.
		assertEquals("应用尚未安装，是否下载？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void menuPopupsOpenTheirScreens() throws Exception {
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		ImageView logo = (ImageView) home.findViewById(R.id.iv_menu_logo);
		logo.performClick();
		PopupWindow bottom = shadowOf(app).getLatestPopupWindow();
		assertTrue(bottom.isShowing());
		bottom.getContentView().findViewById(R.id.iv_weather).performClick();
		assertEquals(WeatherActivity.class.getName(), next(home));
		assertFalse(bottom.isShowing());
		// After the popup is dismissed, the logo shows ico_menu_logo again.
		assertEquals(R.drawable.ico_menu_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Stored as latitude_longitude; the designated-driver URL takes both from it, so
		// "39.90_116.40" gives lng=116.40&lat=39.90.
		dp.setLatLon("39.90_116.40");
		logo.performClick();
		bottom.getContentView().findViewById(R.id.iv_edriving).performClick();
		assertEquals("http://h5.edaijia.cn/newapp/index.html?os=android&lng=116.40&lat=39.90",
				shadowOf(home).getNextStartedActivity().getStringExtra("url"));

		home.findViewById(R.id.tv_more).performClick();
		PopupWindow more = shadowOf(app).getLatestPopupWindow();
		GridView grid = (GridView) more.getContentView().findViewById(R.id.gdi_grid);
		// The "more" popup's grid holds three entries, and the one at position 1 opens the
		// violation query.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("违章查询", ((MenuBean) grid.getAdapter().getItem(1)).getName());
		grid.performItemClick(null, 1, 1);
		assertEquals(ViolationActivity.class.getName(), next(home));
		assertFalse(more.isShowing());
	}

	@Test
	public void addedAppIsShownAndLongPressRemovesIt() throws Exception {
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		tile(home, "添加").performClick();
		ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
		// Request code 1 lets the home screen recognise the add screen's result.
		assertEquals(1, add.requestCode);

		MainMenuAddActivity addScreen = Robolectric.buildActivity(MainMenuAddActivity.class, add.intent).setup().get();
		ListView list = (ListView) addScreen.findViewById(R.id.lv_menu);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("音乐电台", ((MenuBean) list.getAdapter().getItem(0)).getName());
		list.performItemClick(null, 0, 0);
		assertTrue(addScreen.isFinishing());
		// Feeds the add screen's result code and intent back to the home screen.
		shadowOf(home).receiveResult(add.intent, shadowOf(addScreen).getResultCode(),
				shadowOf(addScreen).getResultIntent());
		// The added app becomes the second-to-last tile, just before the add button.
		assertEquals("音乐电台", tiles(home).get(tiles(home).size() - 2));

		// the add screen offers only the apps not yet added
		MainMenuAddActivity again = Robolectric.buildActivity(MainMenuAddActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.lv_menu);
		Wait.until(() -> list2.getAdapter().getCount() > 0);
		// With music radio added, only one candidate remains on the add screen.
		assertEquals("停车助手", ((MenuBean) list2.getAdapter().getItem(0)).getName());
		assertEquals(1, list2.getAdapter().getCount());

		// a default tile drawn on the added app's recycled cell has no long-press
		GridView grid = (GridView) home.findViewById(R.id.gv_menu);
		// Builds the added app's cell, then reuses it as convertView for position 0; the default
		// tile drawn into it must not keep the added app's long-press handler.
		View added = grid.getAdapter().getView(tiles(home).indexOf("音乐电台"), null, grid);
		grid.getAdapter().getView(0, added, grid).findViewById(R.id.iv_menu).performLongClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tile(home, "音乐电台").performLongClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否删除该应用？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the looper runs the deletion that the dialog button posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(tiles(home).contains("音乐电台"));
		// The deletion also empties the user's stored menu, not just the grid.
		assertTrue(new MainMenuHelper(app, "zhangsan").queryMainMenus().isEmpty());
	}

	@Test
	public void weatherStripShowsTheStoredPositionsWeather() throws Exception {
		// Built before any position is stored, so this screen has no position to request weather
		// for.
		MainMenuActivity unknown = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		dp.setLatLon("39.90_116.40");
		MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		TextView temperature = (TextView) home.findViewById(R.id.tv_temperature);
		Wait.until(() -> temperature.getText().length() > 0);
		assertEquals("12°C", temperature.getText().toString());
		assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
		// The two advice lines are joined with a line break in one text view.
		assertEquals("适宜洗车\n适宜出行", ((TextView) home.findViewById(R.id.tv_wash_num)).getText().toString());
		// without a position the strip keeps the layout's empty texts
		assertEquals("", ((TextView) unknown.findViewById(R.id.tv_temperature)).getText().toString());
	}
}
