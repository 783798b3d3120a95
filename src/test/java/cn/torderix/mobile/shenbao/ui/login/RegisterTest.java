/*
 * Covers sign-up under Robolectric against ServerRule's server: the phone registration form, the
 * profile screen, car binding and a separate older registration form. The long test walks from the
 * login screen through the terms page, SMS code, a profile with date and city pickers, and car
 * binding, then logs in with the new account, checking at each save what the server stored. The
 * other tests start single screens, some with hand-built extras, to check local validation order
 * and server refusals. Shared helpers fill the four main fields, wait for a given toast and follow
 * a started Intent to the next activity.
 */
package cn.torderix.mobile.shenbao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Its server issues SMS codes and holds the users that the assertions read.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void registerFillProfileBindCarThenLogIn() throws Exception {
		Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		land.findViewById(R.id.regist).performClick();
		Activity reg = next(land, Registernewuser.class);

		reg.findViewById(R.id.tv_xieyi).performClick();
		// next consumes the terms Intent, so the later next(reg, ...) sees the registration result
		// and not this one.
		Activity xieyi = next(reg, XieyiActivity.class);
		assertTrue(((TextView) xieyi.findViewById(R.id.text)).getText().length() > 0);

		fill(reg, "wangwu", "abc123", "abc123", "13900000003");
		reg.findViewById(R.id.yanzheng).performClick();
		waitToast("获取验证码成功");
		// Advancing the main looper by three seconds lets the code button's countdown run, after
		// which its label ends with the seconds character.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertTrue(((TextView) reg.findViewById(R.id.yanzheng)).getText().toString().endsWith("秒"));
		// The code is read from the server's record of what it sent, not typed as a literal.
		text(reg, R.id.newuser_phone_sms, rule.server.getSmsCode("13900000003"));
		((CheckBox) reg.findViewById(R.id.radioButton1)).setChecked(true);
		reg.findViewById(R.id.zhuce).performClick();
		Wait.until(() -> shadowOf(reg).peekNextStartedActivity() != null);
		// peek leaves the Intent queued for next and checks that the phone number is passed on as
		// the mobile extra.
		assertEquals("13900000003", shadowOf(reg).peekNextStartedActivity().getStringExtra("mobile"));
		Activity info = next(reg, BasicInformationRegisterActivity.class);

		text(info, R.id.et_name, "王五");
		((RadioButton) info.findViewById(R.id.rb_female)).setChecked(true);
		info.findViewById(R.id.et_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the field reads 1990-05-06.
		picker.updateDate(1990, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the positive button posted before the field is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1990-05-06", ((EditText) info.findViewById(R.id.et_birthday)).getText().toString());
		info.findViewById(R.id.et_location).performClick();
		Intent city = shadowOf(info).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), city.getComponent().getClassName());
		// Returns the city picker's result directly with request code 101. The server then stores
		// the city code 310100 as the address, not the city name.
		shadowOf(info).receiveResult(city, 101,
				new Intent().putExtra("checked_city", "上海").putExtra("checked_city_code", "310100"));
		info.findViewById(R.id.btn_save).performClick();
		Wait.until(() -> shadowOf(info).peekNextStartedActivity() != null);
		JsonObject user = rule.server.getUser("wangwu");
		assertEquals("王五", user.get("name").getAsString());
		// Choosing rb_female is stored as the female character.
		assertEquals("女", user.get("sex").getAsString());
		assertEquals("310100", user.get("address").getAsString());
		Activity bind = next(info, BindCarActivity.class);

		Spinner kind = (Spinner) bind.findViewById(R.id.car_kind);
		// The car kind spinner is filled asynchronously, so the test waits for its three items
		// before selecting one.
		Wait.until(() -> kind.getCount() == 3);
		kind.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		bind.findViewById(R.id.car_plate_spinner_simple).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView provinces = (ListView) popup.getContentView().findViewById(R.id.spinner_popup_list);
		// Picking row 2 of the province popup puts that prefix in front of the typed plate, giving
		// the stored carNo asserted below.
		provinces.performItemClick(null, 2, 2);
		text(bind, R.id.car_plate_num, "B54321");
		text(bind, R.id.car_shelf_number, "VIN0003");
		text(bind, R.id.car_magin_number, "ENG0003");
		bind.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> shadowOf(bind).peekNextStartedActivity() != null);
		JsonObject car = rule.server.getUser("wangwu").getAsJsonObject("car");
		assertEquals("沪B54321", car.get("carNo").getAsString());
		// Spinner position 1 is stored as typeId 2.
		assertEquals("2", car.get("typeId").getAsString());
		// A successful bind returns to the login screen, where the new account's password is then
		// checked.
		Activity back = next(bind, LandActivity.class);

		text(back, R.id.user_name, "wangwu");
		text(back, R.id.user_pwd, "abc123");
		back.findViewById(R.id.land).performClick();
		Wait.until(() -> shadowOf(back).peekNextStartedActivity() != null);
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationFormAsksForWhatIsMissing() {
		Activity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
		int[] fields = {R.id.user_new_name, R.id.regist_user_name, R.id.regist_user_age, R.id.regist_car_model,
				R.id.regist_car_vin, R.id.regist_baixian_name, R.id.land_name, R.id.land_pwd, R.id.land_pwd_repeat};
		for (int field : fields) {
			((EditText) form.findViewById(field)).setText("x");
		}
		// With every field set to x, submitting raises no dialog.
		form.findViewById(R.id.regist_ok).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((EditText) form.findViewById(R.id.land_pwd)).setText(" ");
		// A password of a single space brings up the missing-content dialog, so blank-only input
		// counts as unfilled.
		form.findViewById(R.id.regist_ok).performClick();
		assertEquals("有内容未填，请补全",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void getCodeNeedsElevenDigits() throws Exception {
		Activity reg = Robolectric.buildActivity(Registernewuser.class).setup().get();
		// Seven digits are refused at once by the get-code button.
		text(reg, R.id.newuser_phone, "1390000");
		reg.findViewById(R.id.yanzheng).performClick();
		assertEquals("请输入您正确的手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerChecksTheFieldsInOrder() throws Exception {
		Activity reg = Robolectric.buildActivity(Registernewuser.class).setup().get();
		// Each row is nickname, password, repeat, phone, SMS code and expected toast, adding one
		// field at a time, so each toast shows which check comes next. Five characters fail the
		// length check before the repeat is looked at. The mismatch only surfaces once every field
		// is filled. The last row has every field valid and still stops at the unticked agreement
		// box.
		String[][] steps = {
				{ "", "", "", "", "", "请输入您的昵称" },
				{ "zhao", "", "", "", "", "请输入您的密码" },
				{ "zhao", "abc12", "", "", "", "密码的长度不得小于6位" },
				{ "zhao", "abc123", "", "", "", "请确认您的密码" },
				{ "zhao", "abc123", "abc123", "", "", "请输入您的手机号码" },
				{ "zhao", "abc123", "abc123", "13900000004", "", "请输入您的手机验证码" },
				{ "zhao", "abc123", "abc124", "13900000004", "1234", "两次输入的密码不一致" },
				{ "zhao", "abc123", "abc123", "13900000004", "1234", "请勾选同意协议" } };
		for (String[] s : steps) {
			fill(reg, s[0], s[1], s[2], s[3]);
			text(reg, R.id.newuser_phone_sms, s[4]);
			reg.findViewById(R.id.zhuce).performClick();
			// Checked without waiting, so all of these checks happen before any request.
			assertEquals(s[5], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void registerRefusalsShowTheirMessages() throws Exception {
		Activity reg = Robolectric.buildActivity(Registernewuser.class).setup().get();
		((CheckBox) reg.findViewById(R.id.radioButton1)).setChecked(true);
		fill(reg, "zhao", "abc123", "abc123", "13900000005");
		reg.findViewById(R.id.yanzheng).performClick();
		waitToast("获取验证码成功");
		String code = rule.server.getSmsCode("13900000005");
		// The issued code is reused in the first two rows, so a taken name and a taken number are
		// each refused on their own. The third row swaps in a code that is sure to differ from the
		// issued one.
		String[][] cases = { { "zhangsan", "13900000005", code, "用户名已存在" },
				{ "zhao", "13800000001", code, "该手机号已注册" },
				{ "zhao", "13900000005", code.equals("000000") ? "111111" : "000000", "验证码错误" } };
		for (String[] c : cases) {
			fill(reg, c[0], "abc123", "abc123", c[1]);
			text(reg, R.id.newuser_phone_sms, c[2]);
			reg.findViewById(R.id.zhuce).performClick();
			waitToast(c[3]);
			// The reset stops a previous toast from satisfying the next row's wait.
			ShadowToast.reset();
		}
	}

	@Test
	public void profileSkipGoesToBindingAndBackAsksToGiveUp() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BasicInformationRegisterActivity.class)
				.putExtra("userName", "lisi").putExtra("mobile", "13800000002");
		Activity info = Robolectric.buildActivity(BasicInformationRegisterActivity.class, start).setup().get();
		// Back raises a confirm dialog, and its positive button returns to the login screen.
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要放弃注册？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LandActivity.class.getName(),
				shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		// A fresh instance built from the same Intent tests the skip button, which passes userName
		// on to binding.
		info = Robolectric.buildActivity(BasicInformationRegisterActivity.class, start).setup().get();
		info.findViewById(R.id.btn_jump).performClick();
		Intent bind = shadowOf(info).getNextStartedActivity();
		assertEquals(BindCarActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("lisi", bind.getStringExtra("userName"));
	}

	@Test
	public void bindCarNeedsFrameAndEngineNumbers() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BindCarActivity.class)
				.putExtra("userName", "lisi");
		Activity bind = Robolectric.buildActivity(BindCarActivity.class, start).setup().get();
		text(bind, R.id.car_plate_num, "C11111");
		text(bind, R.id.car_magin_number, "ENG1");
		bind.findViewById(R.id.bt_save).performClick();
		// The first save lacks a frame number.
		assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
		text(bind, R.id.car_shelf_number, "VIN1");
		text(bind, R.id.car_magin_number, "EN");
		bind.findViewById(R.id.bt_save).performClick();
		// A two-character engine number is refused as if none were entered.
		assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(bind).getNextStartedActivity());
		// Neither refused save started a screen or stored a car for the user.
		assertEquals(null, rule.server.getUser("lisi").get("car"));
	}

	/**
	 * Only the four main fields are set. The SMS field and the agreement box keep whatever earlier
	 * calls or steps left there.
	 */
	private static void fill(Activity reg, String name, String pwd, String pwd2, String mobile) {
		text(reg, R.id.newuser_name, name);
		text(reg, R.id.first_pwd, pwd);
		text(reg, R.id.second_pwd, pwd2);
		text(reg, R.id.newuser_phone, mobile);
	}

	private static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Polls until the latest toast equals the text, since server replies arrive asynchronously.
	 */
	private static void waitToast(String text) throws Exception {
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Consumes the next started Intent, asserts its target class and builds that activity from the
	 * same Intent so its extras arrive.
	 */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
