/*
 * Robolectric tests of the violation-query screen, which fills the car fields and lists violations
 * for whoever is logged in. Helpers log a user in through LandActivity, save a car for lisi
 * through the BaseCarUpdate data layer, and read list rows by asking the adapter for each row
 * view. The tests cover a car with violations and a new query, a car with none, a user without a
 * car (the offer dialog and its "don't remind" box), and nobody logged in. Each test that needs a
 * user logs in before the activity is built.
 */
package cn.torderix.mobile.shenbao.ui.regulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.BaseCarUpdate;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.ui.account.VehicleInformationActivity;
import cn.torderix.mobile.shenbao.ui.login.LandActivity;

@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Types the credentials into a freshly set-up login screen and clicks the land button. It
	 * returns once that screen has started another activity, which is the sign used here that the
	 * login went through.
	 */
	private static void logIn(String user, String password) throws Exception {
		final Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText(user);
		((EditText) land.findViewById(R.id.user_pwd)).setText(password);
		land.findViewById(R.id.land).performClick();
		Wait.until(() -> shadowOf(land).peekNextStartedActivity() != null);
	}

	/** lisi saves a car, as the vehicle screen does. */
	private static void giveLisiACar(String carNo, String engine, String vin) throws Exception {
		// Saves straight through the data-layer implementation rather than the vehicle screen. The
		// save must report result 1, so a refused save fails the test at once instead of showing
		// up later as a missing car.
		BaseCarUpdate update = ImplementFactory.getInstance(BaseCarUpdate.class, MyApplication.getInstance());
		assertEquals(1, update.setUsername("lisi").setCarNo(carNo).setEngine(engine).setVin(vin).setTypeId("1")
				.setBuyDate(0).getData().getResult());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A row's title, place and rule, joined by "|". */
	private static String row(ListView list, int i) {
		// A null convertView makes the adapter build a new row view for position i, so rows can be
		// read even though the ListView never laid them out.
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.tv_violation_title)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.tv_violation_address)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.tv_violation_contents)).getText();
	}

	private static ListView listOf(Activity a) {
		return (ListView) a.findViewById(R.id.lv_violation_detail);
	}

	@Test
	public void listsTheViolationsOfTheUsersCar() throws Exception {
		logIn("zhangsan", "123456");
		ViolationActivity a = Robolectric.buildActivity(ViolationActivity.class).setup().get();
		final ListView list = listOf(a);
		// The list fills some time after setup, so the test waits for the first rows before
		// reading the fields or the rows.
		Wait.until(() -> list.getAdapter().getCount() > 0);
		// The plate is split: the spinner holds the province prefix "京" and the car-number field
		// holds the rest, "A12345".
		assertEquals("京", text(a, R.id.violation_queries_spinner_simple));
		assertEquals("A12345", text(a, R.id.violation_queries_car_num));
		assertEquals("EN123456", text(a, R.id.violation_queries_engine_num));
		assertEquals("LVIN0000000000001", text(a, R.id.violation_queries_vin));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(2, list.getAdapter().getCount());
		// The title starts with the violation time formatted from 1717200000000 ms in the local
		// time zone, using the same pattern as the screen, and then gives points and fine. The
		// place and rule columns carry their own label prefixes.
		assertEquals(sdf.format(new Date(1717200000000L)) + "  扣3分；  罚款200元|违章地点：北京市朝阳区东三环北路|违反条例：违反禁令标志指示",
				row(list, 0));

		// "query" sends what the fields hold
		((EditText) a.findViewById(R.id.violation_queries_car_num)).setText("B99999");
		// Only the car number is changed to B99999; the prefix, engine and VIN fields keep the
		// values loaded for zhangsan.
		a.findViewById(R.id.results_query).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 1);
		// An unknown car comes back as a single row whose title and place are empty, with the
		// message in the rule column.
		assertEquals("||未查询到该车辆信息", row(list, 0));
	}

	@Test
	public void aCarWithoutViolationsShowsTheServersMessage() throws Exception {
		// lisi gets a car with an engine number but an empty VIN before logging in, so the screen
		// has a complete enough car to query.
		giveLisiACar("沪B54321", "EN777", "");
		logIn("lisi", "654321");
		ViolationActivity a = Robolectric.buildActivity(ViolationActivity.class).setup().get();
		final ListView list = listOf(a);
		Wait.until(() -> list.getAdapter().getCount() > 0);
		assertEquals("||暂无违章记录", row(list, 0));
	}

	@Test
	public void aUserWithoutACarIsOfferedToAddOneUnlessToldNotTo() throws Exception {
		logIn("lisi", "654321");
		ViolationActivity a = Robolectric.buildActivity(ViolationActivity.class).setup().get();
		// With no car saved, the screen offers to add one in an AlertDialog. The test ticks
		// cb_vio_alert ("don't remind me") before submitting, so that the second half can check
		// the choice was kept.
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.cb_vio_alert).performClick();
		offer.findViewById(R.id.btn_vio_submit).performClick();
		assertEquals(VehicleInformationActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// a car saved without its engine number would be offered again, but not after "don't remind me"
		giveLisiACar("沪B54321", "", "LVIN0000000000009");
		// Clears the recorded latest dialog, so the null check below sees only dialogs raised by
		// the second activity.
		ShadowDialog.reset();
		final ViolationActivity again = Robolectric.buildActivity(ViolationActivity.class).setup().get();
		// Waiting for the saved VIN to show means the screen has loaded the car. Only then can the
		// missing dialog be taken as suppressed rather than not yet shown.
		Wait.until(() -> "LVIN0000000000009".equals(text(again, R.id.violation_queries_vin)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aUserNotLoggedInIsAskedToLogIn() {
		ViolationActivity a = Robolectric.buildActivity(ViolationActivity.class).setup().get();
		// Without a login, the prompt already exists when setup returns, so no wait is needed
		// here, unlike the other tests.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您尚未登录，请登录后再访问？", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted to the main looper before the started activity and
		// the finishing state are checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LandActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
