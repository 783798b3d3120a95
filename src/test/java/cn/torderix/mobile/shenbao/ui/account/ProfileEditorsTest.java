/*
 * Tests the editors the account centre opens: basic information, insurance, vehicle and preferred
 * 4S shop. A typical test waits for an editor to fill from the server, changes fields and saves.
 * It then checks the server's user record and rebuilds the account centre with summary to see the
 * new value there. failedSaveShowsNoSuccess finishes by stopping the server and checking that a
 * second save adds no toast. Other tests cover refused input and the shop list's province and name
 * filters, its paging and its failure handling.
 */
package cn.torderix.mobile.shenbao.ui.account;

import static cn.torderix.mobile.shenbao.ui.account.AccountTest.centre;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.open;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.screen;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.text;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.view.PageListView;

/** The editors the account centre opens: basic information, insurance, vehicle and 4S shop. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorsTest {

	/**
	 * A new rule object per test, since JUnit builds a new test instance for each test method.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Logs in, taps the given summary row and builds the editor that row started.
	 */
	private static <T extends Activity> T fromCentre(int row) throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		info.findViewById(row).performClick();
		return open(info);
	}

	/** The account centre opened again, once its summary has loaded. */
	private static InformationActivity summary() throws Exception {
		// Built with no intent; a non-empty name marks the end of the summary request, after which
		// the other rows hold the server's current values.
		InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
		Wait.until(() -> !text(info, R.id.user_name).isEmpty());
		return info;
	}

	private static long day(String date) throws Exception {
		// Midnight of the date in milliseconds, in the JVM's default time zone; the assertions
		// compare it with the long the server stored for a date field.
		return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
	}

	/** Saves again with the server down: the earlier success is not shown again. */
	private void failedSaveShowsNoSuccess(Activity editor, int save) throws Exception {
		// Only the count is compared: a failed save must add no toast at all, including a repeat
		// of the earlier success toast.
		int shown = ShadowToast.shownToastCount();
		rule.server.stop();
		editor.findViewById(save).performClick();
		// Lets the failing request finish before the toasts are counted.
		Wait.forTasks();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void basicInformationLoadsAndSaves() throws Exception {
		BasicInformationActivity basic = fromCentre(R.id.user_name);
		Wait.until(() -> text(basic, R.id.base_information_name).equals("张三"));
		assertTrue(((RadioButton) basic.findViewById(R.id.base_male)).isChecked());
		assertEquals("北京", text(basic, R.id.base_address));
		assertEquals("13800000001", text(basic, R.id.base_mobile));
		// The expected text is built with the same pattern from the stored millisecond value
		// instead of written out, so it holds in any default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(631152000000L), text(basic, R.id.base_birthday));

		type(basic, R.id.base_information_name, "张三丰");
		((RadioButton) basic.findViewById(R.id.base_female)).setChecked(true);
		// The address comes from the city screen as an activity result: the test expects "上海" in
		// the field and its code "310100" on the server.
		basic.findViewById(R.id.base_address).performClick();
		Intent pick = shadowOf(basic).getNextStartedActivityForResult().intent;
		assertEquals(AddCityActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(basic).receiveResult(pick, 101, new Intent().putExtra("checked_city", "上海").putExtra("checked_city_code", "310100"));
		type(basic, R.id.base_mobile, "13900000009");
		// Typed as yyyy-MM-dd, and stored on the server as milliseconds equal to
		// day("2030-01-02").
		type(basic, R.id.driver_license_expired, "2030-01-02");
		basic.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject user = rule.server.getUser("zhangsan");
		assertEquals("张三丰", user.get("name").getAsString());
		assertEquals("女", user.get("sex").getAsString());
		assertEquals("310100", user.get("address").getAsString());
		assertEquals("13900000009", user.get("mobile").getAsString());
		assertEquals(day("2030-01-02"), user.get("license").getAsLong());
		// The server keeps the city code, while the rebuilt summary shows the city name.
		assertEquals("上海", text(summary(), R.id.user_address));
		failedSaveShowsNoSuccess(basic, R.id.bt_save);
	}

	@Test
	public void emptyMobileKeepsTheStoredOne() throws Exception {
		BasicInformationActivity basic = screen(BasicInformationActivity.class);
		Wait.until(() -> text(basic, R.id.base_mobile).equals("13800000001"));
		// An emptied mobile field still saves successfully, but it does not overwrite the stored
		// number.
		type(basic, R.id.base_mobile, "");
		basic.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800000001", rule.server.getUser("zhangsan").get("mobile").getAsString());
	}

	@Test
	public void insuranceLoadsAndSaves() throws Exception {
		InsuranceInformationActivity ins = fromCentre(R.id.user_insurance_msg);
		Wait.until(() -> text(ins, R.id.insurance_name).equals("安心保险"));
		// Formatted from the stored milliseconds for the same reason as the birthday.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1704067200000L), text(ins, R.id.policy_date_start));
		// The stored policy has every item selected, so check_all starts ticked.
		assertTrue(((CheckBox) ins.findViewById(R.id.check_all)).isChecked());

		type(ins, R.id.insurance_name, "平安保险");
		type(ins, R.id.policy_date_end, "2031-05-06");
		// After unticking all and ticking item 3, the saved selection is the comma-separated
		// string "2,4".
		ins.findViewById(R.id.check_all).performClick();
		ins.findViewById(R.id.check_item3).performClick();
		ins.findViewById(R.id.bt_new_save).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject saved = rule.server.getUser("zhangsan").getAsJsonObject("insurance");
		assertEquals("平安保险", saved.get("name").getAsString());
		assertEquals("2,4", saved.get("items").getAsString());
		assertEquals(day("2031-05-06"), saved.get("dateEnd").getAsLong());
		assertEquals("平安保险", text(summary(), R.id.user_insurance_msg));
		failedSaveShowsNoSuccess(ins, R.id.bt_new_save);
	}

	@Test
	public void vehicleLoadsAndSaves() throws Exception {
		VehicleInformationActivity car = fromCentre(R.id.user_car_msg);
		Wait.until(() -> text(car, R.id.car_plate_num).equals("A12345"));
		// The province prefix of the plate sits in its own spinner view, apart from the number
		// field; the saved carNo joins the two.
		assertEquals("京", text(car, R.id.car_plate_spinner_simple));
		assertEquals("EN123456", text(car, R.id.car_engine_num));
		assertEquals("LVIN0000000000001", text(car, R.id.car_frame_num));
		Spinner model = (Spinner) car.findViewById(R.id.car_model);
		assertEquals("轿车 A型", model.getSelectedItem());

		car.findViewById(R.id.car_plate_spinner_simple).performClick();
		PopupWindow prefixes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) prefixes.getContentView().findViewById(R.id.spinner_popup_list);
		// The prefix chosen at list position 2 must yield the "沪" that the saved plate starts
		// with.
		list.performItemClick(null, 2, 2);
		type(car, R.id.car_plate_num, "B54321");
		model.setSelection(1);
		// Idling the looper delivers the spinner's selection change before save reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		car.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

		JsonObject saved = rule.server.getUser("zhangsan").getAsJsonObject("car");
		assertEquals("沪B54321", saved.get("carNo").getAsString());
		assertEquals("2", saved.get("typeId").getAsString());
		// The summary joins the plate and the model name with a space.
		assertEquals("沪B54321 SUV B型", text(summary(), R.id.user_car_msg));
		failedSaveShowsNoSuccess(car, R.id.bt_save);
	}

	@Test
	public void vehicleRefusesAnEmptyPlateFrameOrEngineNumber() throws Exception {
		VehicleInformationActivity car = screen(VehicleInformationActivity.class);
		Wait.until(() -> text(car, R.id.car_plate_num).equals("A12345"));
		JsonObject before = rule.server.getUser("zhangsan").getAsJsonObject("car");
		// Each field is blanked in turn, refused with the same toast, then restored, so each pass
		// tests exactly one empty field.
		for (int id : new int[] {R.id.car_plate_num, R.id.car_frame_num, R.id.car_engine_num}) {
			String kept = text(car, id);
			type(car, id, "");
			car.findViewById(R.id.bt_save).performClick();
			assertEquals("提交失败，车牌号、车架号、发动机号不能为空", ShadowToast.getTextOfLatestToast());
			type(car, id, kept);
		}
		// After a pause long enough for any stray request to arrive, the server's car record must
		// equal the one read before the loop.
		Thread.sleep(300);
		assertEquals(before, rule.server.getUser("zhangsan").getAsJsonObject("car"));
	}

	@Test
	public void preferredShopIsChosenFromTheCitysList() throws Exception {
		Most4SShopActivity shops = fromCentre(R.id.user_fours_msg);
		PageListView list = (PageListView) shops.findViewById(R.id.list_item);
		// The adapter reports two rows beyond the shop entries, so counts are written as shops +
		// 2.
		Wait.until(() -> list.getAdapter().getCount() == 4 + 2);
		Spinner province = (Spinner) shops.findViewById(R.id.spinner_province);
		for (int i = 0; i < province.getCount(); i++) {
			// The province is picked by its label, not by position; the reloaded list then holds a
			// single shop.
			if (province.getItemAtPosition(i).equals("上海")) province.setSelection(i);
		}
		Wait.until(() -> list.getAdapter().getCount() == 1 + 2);
		// Position 1 is the first shop, as the name check in shopsByNameAndAnEmptyNextPage also
		// shows.
		list.performItemClick(null, 1, 1);
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("上海浦东4S店", text(ask.getContentView(), R.id.car4s_name));
		ask.getContentView().findViewById(R.id.yes).performClick();
		// Confirming the popup stores the chosen shop's id, "1003", as car4sId.
		Wait.until(() -> "1003".equals(rule.server.getUser("zhangsan").get("car4sId").getAsString()));
		assertEquals("上海浦东4S店", text(summary(), R.id.user_fours_msg));
	}

	@Test
	public void shopsByNameAndAnEmptyNextPage() throws Exception {
		Most4SShopActivity shops = screen(Most4SShopActivity.class);
		PageListView list = (PageListView) shops.findViewById(R.id.list_item);
		Wait.until(() -> list.getAdapter().getCount() == 4 + 2);
		type(shops, R.id.name, "海淀");
		shops.findViewById(R.id.by_name_query).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 1 + 2);
		assertEquals("北京海淀4S店", text(list.getChildAt(1), R.id.name_list));
		// Tapping the footer asks for the next page; the footer text returning to "more" while the
		// count stays at 1 + 2 shows that an empty page adds nothing.
		list.findViewById(R.id.page_list_footer_text).performClick();
		Wait.until(() -> text(list, R.id.page_list_footer_text).equals(shops.getString(R.string.page_list_footer_more)));
		assertEquals(1 + 2, list.getAdapter().getCount());
	}

	@Test
	public void failedSearchEmptiesTheList() throws Exception {
		Most4SShopActivity shops = screen(Most4SShopActivity.class);
		PageListView list = (PageListView) shops.findViewById(R.id.list_item);
		Wait.until(() -> list.getAdapter().getCount() == 4 + 2);
		// With the server stopped, the search request fails.
		rule.server.stop();
		shops.findViewById(R.id.by_name_query).performClick();
		Wait.forTasks();
		long t = SystemClock.uptimeMillis();
		// A synthetic upward drag, from y 250 to y 10 in 20-pixel steps, runs before the child
		// count is read; after the failed search, only the two rows that are not shops remain.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
		for (int y = 230; y >= 10; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0));
		assertEquals(0 + 2, list.getChildCount());
	}
}
