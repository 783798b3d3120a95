/*
 * Drives the password-change, feedback and version-check screens in Robolectric against the server
 * the rule provides. Screens are reached either through the real login and menu path, using
 * AccountTest's static helpers, or by opening a screen directly for the test user. Each test
 * enters text, taps save, waits for the request to settle, then checks the latest toast and what
 * the server stored. Where a test stops the server afterwards, it checks that a failing save adds
 * no toast of its own.
 */
package cn.torderix.mobile.shenbao.ui.account;

import static cn.torderix.mobile.shenbao.ui.account.AccountTest.centre;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.open;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.screen;
import static cn.torderix.mobile.shenbao.ui.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;

/** Password change, feedback and the version check. */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

	/**
	 * JUnit creates a new test instance for each test method, so each test gets its own rule
	 * object; stop() is called mid-test to make later requests fail.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	/**
	 * Walks login, account centre, settings hub and about screen in turn, each hop building with
	 * open the intent the previous screen started.
	 */
	private static AboutAppActivity about() throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		info.findViewById(R.id.user_setup).performClick();
		Activity setUp = open(info);
		setUp.findViewById(R.id.rl_about_app).performClick();
		return open(setUp);
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		info.findViewById(R.id.user_setup).performClick();
		Activity setUp = open(info);
		setUp.findViewById(R.id.rl_pwd_changed).performClick();
		PwdChangedActivity pwd = open(setUp);
		type(pwd, R.id.old_pwd, "123456");
		type(pwd, R.id.new_pwd, "abcdef1");
		type(pwd, R.id.new_pwd_ms, "abcdef1");
		pwd.findViewById(R.id.bt_save).performClick();
		// Waits instead of asserting at once, because the success toast appears only after the
		// server answers.
		Wait.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("abcdef1", rule.server.getUser("zhangsan").get("password").getAsString());
		// Logging in again with the new password shows the change works end to end, not just in
		// the stored record.
		centre("zhangsan", "abcdef1");

		// With the toast count recorded and the server stopped, saving again must leave the count
		// unchanged, so the earlier success toast is not shown a second time.
		int shown = ShadowToast.shownToastCount();
		rule.server.stop();
		pwd.findViewById(R.id.bt_save).performClick();
		Wait.forTasks();
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	@Test
	public void passwordChecksAndAWrongOldPassword() throws Exception {
		PwdChangedActivity pwd = screen(PwdChangedActivity.class);
		// Both pairs are refused: the first pair does not match, and the second matches but is 5
		// characters long, while the toast asks for more than 5.
		String[][] refused = {{"abcdef1", "abcdef2"}, {"12345", "12345"}};
		for (String[] p : refused) {
			type(pwd, R.id.old_pwd, "123456");
			type(pwd, R.id.new_pwd, p[0]);
			type(pwd, R.id.new_pwd_ms, p[1]);
			pwd.findViewById(R.id.bt_save).performClick();
			// Asserted without waiting, so the refusal happens on the screen before any request is
			// made.
			assertEquals("请输入一致并且长度大于5的密码", ShadowToast.getTextOfLatestToast());
		}
		// A valid new password with a wrong old one gets past the local check; the server refuses
		// it and the stored password stays "123456".
		type(pwd, R.id.old_pwd, "000000");
		type(pwd, R.id.new_pwd, "abcdef1");
		type(pwd, R.id.new_pwd_ms, "abcdef1");
		pwd.findViewById(R.id.bt_save).performClick();
		Wait.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", rule.server.getUser("zhangsan").get("password").getAsString());
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		AboutAppActivity about = about();
		about.findViewById(R.id.set_feedback).performClick();
		FeedBackActivity feedback = open(about);
		type(feedback, R.id.mobile, "13800000001");
		type(feedback, R.id.feedback_message, "导航偶尔卡顿");
		feedback.findViewById(R.id.bt_save).performClick();
		// The feedback screen finishing itself is the sign that the submission succeeded.
		Wait.until(feedback::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("导航偶尔卡顿", rule.server.getStored("feedback").get(0).get("suggestions").getAsString());
		assertEquals("13800000001", rule.server.getStored("feedback").get(0).get("phone").getAsString());
	}

	@Test
	public void feedbackShorterThanFiveCharactersIsRefused() throws Exception {
		FeedBackActivity feedback = screen(FeedBackActivity.class);
		type(feedback, R.id.mobile, "13800000001");
		// Three characters, below the five-character minimum named in the toast.
		type(feedback, R.id.feedback_message, "太慢了");
		feedback.findViewById(R.id.bt_save).performClick();
		assertEquals("提交未成功，反馈意见不能少于5个字", ShadowToast.getTextOfLatestToast());
		// A fixed pause, so that any request that had been sent would reach the server before the
		// feedback store is checked for emptiness.
		Thread.sleep(300);
		assertTrue(rule.server.getStored("feedback").isEmpty());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		AboutAppActivity about = about();
		about.findViewById(R.id.set_edition).performClick();
		VersionDetectionActivity version = open(about);
		// check_new becoming visible marks the end of the version request; the update popup is
		// shown along with it.
		Wait.until(() -> version.findViewById(R.id.check_new).getVisibility() == View.VISIBLE);
		PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(offer.isShowing());
		// Accepting the popup leads to a confirmation dialog that asks whether to download.
		offer.getContentView().findViewById(R.id.yes).performClick();
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，是否下载？", shadowOf(download).getMessage().toString());
	}

	@Test
	public void sameVersionIsAlreadyNewest() throws Exception {
		// The installed version name is set to 1.2.0 before the screen starts, so the check must
		// end in the checked state with check_new hidden, unlike newerVersionOffersTheDownload,
		// which keeps the default version name.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.2.0";
		VersionDetectionActivity version = screen(VersionDetectionActivity.class);
		Wait.until(() -> version.findViewById(R.id.checked).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, version.findViewById(R.id.check_new).getVisibility());
	}
}
