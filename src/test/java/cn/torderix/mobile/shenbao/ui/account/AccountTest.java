/*
 * Covers the account centre's summary and navigation, logout, avatar replacement through gallery
 * or camera plus crop and upload, the settings hub with its about screen, and the phone settings
 * screen. Its static helpers are shared with the other account tests. centre performs a real login
 * and follows the started intents to the account centre, and open builds whichever activity a
 * screen last started. tap clicks a view and returns the simple class name of the screen it
 * started, and screen opens an activity directly after storing the test user name in the app's
 * preferences. Navigation is checked through Robolectric's record of started intents; the target
 * screens themselves are not run.
 */
package cn.torderix.mobile.shenbao.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;
import cn.torderix.mobile.shenbao.ui.login.LandActivity;

/** The account centre, the avatar, the settings hub and the phone settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * A new rule object per test, since JUnit builds a new test instance for each test method.
	 */
	@Rule
	public final ServerRule rule = new ServerRule();

	/** Logs in on the login screen, then opens the account centre from the phone home. */
	static InformationActivity centre(String user, String password) throws Exception {
		// A new login screen is built on every call, so each caller goes through the server's
		// credential check.
		Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText(user);
		((EditText) land.findViewById(R.id.user_pwd)).setText(password);
		land.findViewById(R.id.land).performClick();
		// peekNextStartedActivity leaves the intent in place, so open can consume it next; the
		// home screen intent appears only once login has succeeded.
		Wait.until(() -> shadowOf(land).peekNextStartedActivity() != null);
		Activity home = open(land);
		home.findViewById(R.id.iv_account).performClick();
		// The home screen's account icon starts the account centre, which is returned built and
		// resumed.
		return open(home);
	}

	/** Starts the screen the given one asked for. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from) {
		// getNextStartedActivity consumes the intent, so each started screen can be opened once;
		// with no pending intent, intent is null and the next line throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The cast is unchecked, so a wrong T shows up as a ClassCastException where the
			// caller assigns the result.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// Passing the started intent along gives the new screen the extras its opener put on
			// it.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the view and names the screen it asked for. */
	static String tap(Activity a, int id) {
		a.findViewById(id).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		// The greedy pattern removes everything up to the last dot, so
		// "cn.torderix.mobile.shenbao.ui.account.SetUpActivity" and ".ui.account.SetUpActivity"
		// both give "SetUpActivity".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** A screen opened directly, as for the logged-in zhangsan. */
	static <T extends Activity> T screen(Class<T> cls) {
		((MyApplication) RuntimeEnvironment.getApplication()).getDataPreferences().setUserName("zhangsan");
		// The user name is stored before the activity is built, so it is already there when the
		// screen is created and resumed.
		return Robolectric.buildActivity(cls).setup().get();
	}

	static String text(Activity a, int id) {
		// Looks the id up from the window's decor view, the root of the whole activity.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		// Throws a NullPointerException if the id is absent and a ClassCastException if the view
		// is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void accountCentreShowsTheSummaryAndOpensTheEditors() throws Exception {
		// One stored push message with read status 2 is saved for the test user before login; the
		// centre shows it as the count "1" in tv_message.
		PushMessageBean unread = new PushMessageBean();
		unread.setReadStatu(2);
		new PushMessageHelper(RuntimeEnvironment.getApplication(), "zhangsan").saveMessage(unread);
		InformationActivity info = centre("zhangsan", "123456");
		// The summary fields fill in only after the profile request, so the test waits for the
		// name before checking the rest.
		Wait.until(() -> text(info, R.id.user_name).equals("张三"));
		assertEquals("13800000001", text(info, R.id.user_mobile));
		assertEquals("北京", text(info, R.id.user_address));
		assertEquals("京A12345 轿车 A型", text(info, R.id.user_car_msg));
		assertEquals("安心保险", text(info, R.id.user_insurance_msg));
		assertEquals("北京朝阳4S店", text(info, R.id.user_fours_msg));
		assertEquals("1", text(info, R.id.tv_message));

		// The name, mobile and address rows all open the same basic-information editor.
		assertEquals("BasicInformationActivity", tap(info, R.id.user_name));
		assertEquals("BasicInformationActivity", tap(info, R.id.user_mobile));
		assertEquals("BasicInformationActivity", tap(info, R.id.user_address));
		assertEquals("VehicleInformationActivity", tap(info, R.id.user_car_msg));
		assertEquals("InsuranceInformationActivity", tap(info, R.id.user_insurance_msg));
		assertEquals("Most4SShopActivity", tap(info, R.id.user_fours_msg));
		assertEquals("PushMessageActivity", tap(info, R.id.iv_title_right));
		assertEquals("SetUpActivity", tap(info, R.id.user_setup));
	}

	@Test
	public void logOutTurnsAutoLoginOffAndClosesTheAppsScreens() throws Exception {
		// Logs in by hand instead of with centre, so the auto-login box can be ticked first.
		Activity land = Robolectric.buildActivity(LandActivity.class).setup().get();
		((EditText) land.findViewById(R.id.user_name)).setText("zhangsan");
		((EditText) land.findViewById(R.id.user_pwd)).setText("123456");
		((CheckBox) land.findViewById(R.id.autologin)).setChecked(true);
		land.findViewById(R.id.land).performClick();
		Wait.until(() -> shadowOf(land).peekNextStartedActivity() != null);
		Activity home = open(land);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertTrue(app.getDataPreferences().isAutoLogin());
		home.findViewById(R.id.iv_account).performClick();
		InformationActivity info = open(home);

		// Logout starts the login screen, clears the auto-login flag and finishes both the centre
		// and the home screen behind it.
		assertEquals("LandActivity", tap(info, R.id.user_exit));
		assertFalse(app.getDataPreferences().isAutoLogin());
		assertTrue(info.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedShownAndStored() throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		// Tapping the avatar shows a chooser; the negative button leads to the gallery and the
		// positive one, used in the next test, to the camera.
		info.findViewById(R.id.account_information_header).performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		chooser.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the dialog button posted, which starts the pick
		// request.
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// Returning a gallery image URI makes the screen ask next for a crop of it.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());

		ImageView header = (ImageView) info.findViewById(R.id.account_information_header);
		// With the avatar cleared, a non-null drawable later can only come from the cropped
		// bitmap.
		header.setImageDrawable(null);
		// The cropped image comes back as a bitmap in the "data" extra.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, cropped);
		Wait.until(() -> !rule.server.getStored("upload").isEmpty());
		// The URL the server recorded for the upload must also end up in the app's preferences and
		// in the user's "headUrl" field.
		String url = rule.server.getStored("upload").get(0).get("url").getAsString();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		Wait.until(() -> url.equals(app.getDataPreferences().getUrl()) && header.getDrawable() != null);
		assertEquals(url, rule.server.getUser("zhangsan").get("headUrl").getAsString());
	}

	@Test
	public void avatarUploadFailureIsReported() throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		// The server is stopped after login, so only the avatar upload fails.
		rule.server.stop();
		info.findViewById(R.id.account_information_header).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, photo);
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		// On the camera path the screen writes the captured bitmap to a file, and the crop
		// intent's data URI points at it; a non-empty file shows the write happened.
		assertTrue(new File(crop.getData().getPath()).length() > 0);
		// The same bitmap serves as the crop result, and its upload to the stopped server must end
		// in the failure toast.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, photo);
		Wait.until(() -> "上传头像失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void settingsHubAndAboutOpenTheirScreens() throws Exception {
		InformationActivity info = centre("zhangsan", "123456");
		info.findViewById(R.id.user_setup).performClick();
		SetUpActivity setUp = open(info);
		assertEquals("BasicInformationActivity", tap(setUp, R.id.rl_base_infor));
		assertEquals("VehicleInformationActivity", tap(setUp, R.id.rl_car_base_infor));
		assertEquals("InsuranceInformationActivity", tap(setUp, R.id.rl_insurance));
		assertEquals("Most4SShopActivity", tap(setUp, R.id.rl_most_4s));
		assertEquals("SettingActivity", tap(setUp, R.id.rl_mobile_set));
		assertEquals("PwdChangedActivity", tap(setUp, R.id.rl_pwd_changed));
		// Help does not have its own screen: it opens the shared web screen with the help_web URL
		// and a title as extras.
		setUp.findViewById(R.id.rl_help).performClick();
		Intent help = shadowOf(setUp).getNextStartedActivity();
		assertEquals(WebCommonActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(setUp.getString(R.string.help_web), help.getStringExtra("url"));
		assertEquals("帮助", help.getStringExtra("title"));

		setUp.findViewById(R.id.rl_about_app).performClick();
		AboutAppActivity about = open(setUp);
		assertEquals("VersionDetectionActivity", tap(about, R.id.set_edition));
		assertEquals("FeedBackActivity", tap(about, R.id.set_feedback));
		about.findViewById(R.id.user_agreement).performClick();
		// The user-agreement row starts no screen and only shows a toast.
		assertEquals("系统升级中，敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneSettingsAreRememberedAndGpsOffOpensLocationSettings() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// GPS is turned off before the screen is built.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((CheckBox) setting.findViewById(R.id.GPS)).setChecked(true);
		Intent location = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", location.getAction());
		((CheckBox) setting.findViewById(R.id.liuliang)).setChecked(true);
		// Leaving by the title-bar back button and building a new instance shows that both ticks
		// were kept.
		setting.findViewById(R.id.base_title_back).performClick();

		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.GPS)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.liuliang)).isChecked());
		// The earlier settings intent was consumed above, so null here means restoring the GPS
		// tick on creation does not redirect again.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
