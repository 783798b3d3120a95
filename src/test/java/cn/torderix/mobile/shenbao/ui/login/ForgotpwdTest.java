/*
 * Drives the password-recovery screens under Robolectric against the server that ServerRule
 * provides, following each screen to the next through the Intent it started. The main test runs
 * the whole chain: the login screen, the username-and-phone form, the SMS code screen and the
 * new-password screen, then back to login, where the old password must fail and the new one
 * succeed. The other two tests build the middle screens directly with hand-made extras to check
 * what each step refuses. Server replies arrive asynchronously, so every server-bound click is
 * followed by Wait.until on a toast or a started activity.
 */
package cn.torderix.mobile.shenbao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class ForgotpwdTest {

	/**
	 * A new ServerRule is created for each test instance. Its server field exposes the SMS codes
	 * it issued and the stored users, which the tests read to fill forms and check results.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	@Test
	public void recoverThenLogInWithTheNewPassword() throws Exception {
		Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		land.findViewById(R.id.forget_pwd).performClick();
		Activity forgot = next(land, Forgotpwd.class);

		text(forgot, R.id.ed_yonghuming, "zhangsan");
		text(forgot, R.id.ed_shouji, "13800000001");
		forgot.findViewById(R.id.bt_next).performClick();
		// Waits until the reply has started the next screen. The success toast is then asserted
		// without a second wait.
		Wait.until(() -> shadowOf(forgot).peekNextStartedActivity() != null);
		assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
		Activity sms = next(forgot, GetForgotpwd.class);
		// The phone number reaches the SMS screen through the Intent, and the screen shows it with
		// the +86 country prefix added.
		assertEquals("+8613800000001", ((TextView) sms.findViewById(R.id.phone_number)).getText().toString());

		// The code is read back from the server's record of what it sent to this number, so the
		// test passes whatever code was generated.
		text(sms, R.id.ed_forgot_pwd, rule.server.getSmsCode("13800000001"));
		sms.findViewById(R.id.bt_next).performClick();
		Wait.until(() -> shadowOf(sms).peekNextStartedActivity() != null);
		Activity reset = next(sms, PwdupdataActivity.class);

		// Both fields get the same value because the screen only accepts a matching pair, as
		// wrongCodesAreRefused shows.
		text(reset, R.id.ed_old_pwd, "newpass1");
		text(reset, R.id.ed_new_pwd, "newpass1");
		reset.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> shadowOf(reset).peekNextStartedActivity() != null);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		Activity back = next(reset, LandActivity.class);

		// The old password must now be refused before the new one is tried, so the change is
		// proven to have reached the server.
		logIn(back, "123456");
		Wait.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		logIn(back, "newpass1");
		Wait.until(() -> shadowOf(back).peekNextStartedActivity() != null);
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgotChecksInputAndShowsRefusals() throws Exception {
		Activity forgot = Robolectric.buildActivity(Forgotpwd.class).setup().get();
		// Each row is username, phone and expected toast. The first two rows, a ten-digit phone
		// and an empty name, give the same incomplete-input toast. The last two rows are an
		// unregistered number and a registered number paired with a different name.
		String[][] cases = { { "zhangsan", "1380000000", "输入信息不完整" },
				{ "", "13800000001", "输入信息不完整" },
				{ "zhangsan", "13900000009", "手机号未注册" },
				{ "lisi", "13800000001", "用户名和手机号不匹配" } };
		for (String[] c : cases) {
			text(forgot, R.id.ed_yonghuming, c[0]);
			text(forgot, R.id.ed_shouji, c[1]);
			forgot.findViewById(R.id.bt_next).performClick();
			Wait.until(() -> c[2].equals(ShadowToast.getTextOfLatestToast()));
			// The reset keeps one row's toast from satisfying the next row's wait when both expect
			// the same text, as the first two rows do.
			ShadowToast.reset();
		}
		// None of the rows may move the form on.
		assertEquals(null, shadowOf(forgot).getNextStartedActivity());
	}

	@Test
	public void wrongCodesAreRefused() throws Exception {
		// Builds the extras the form would pass: editvalue carries the phone and editvalue2 the
		// username.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), GetForgotpwd.class)
				.putExtra("editvalue", "13800000001").putExtra("editvalue2", "zhangsan");
		Activity sms = Robolectric.buildActivity(GetForgotpwd.class, start).setup().get();
		// Resend makes the server issue a code for this number, so there is one to read back.
		sms.findViewById(R.id.bt_resend_sms).performClick();
		Wait.until(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		String code = rule.server.getSmsCode("13800000001");
		// Picks a value that is sure to differ from the issued code: 000000 unless the code itself
		// is 000000, in which case 111111.
		String wrong = code.equals("000000") ? "111111" : "000000";
		text(sms, R.id.ed_forgot_pwd, "12");
		sms.findViewById(R.id.bt_next).performClick();
		// A two-digit entry is refused without any wait, so this check runs before a request is
		// made.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		text(sms, R.id.ed_forgot_pwd, wrong);
		sms.findViewById(R.id.bt_next).performClick();
		Wait.until(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast()));

		// Starts the reset screen as if the wrong code had been accepted, so only the server can
		// catch it when saving.
		start = new Intent(RuntimeEnvironment.getApplication(), PwdupdataActivity.class)
				.putExtra("edforgotpwdsms", wrong).putExtra("mobile", "13800000001")
				.putExtra("editvalue2", "zhangsan");
		Activity reset = Robolectric.buildActivity(PwdupdataActivity.class, start).setup().get();
		text(reset, R.id.ed_old_pwd, "newpass1");
		text(reset, R.id.ed_new_pwd, "newpass2");
		reset.findViewById(R.id.bt_save).performClick();
		// A mismatched pair is refused at once, without a request.
		assertEquals("请输入一致并且长度大于5的密码", ShadowToast.getTextOfLatestToast());
		text(reset, R.id.ed_new_pwd, "newpass1");
		reset.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, the stored password is still the original one.
		assertEquals("123456", rule.server.getUser("zhangsan").get("password").getAsString());
	}

	private static void logIn(Activity land, String password) {
		text(land, R.id.user_name, "zhangsan");
		text(land, R.id.user_pwd, password);
		land.findViewById(R.id.land).performClick();
	}

	/**
	 * A wrong id fails here: the cast fails for a view that is not an EditText, and the call fails
	 * for a missing view.
	 */
	private static void text(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Consumes the next started Intent, so a later call sees the one after it. It asserts the
	 * Intent's target class, then builds that activity from the same Intent so the extras reach
	 * it.
	 */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
