/*
 * Checks that the manifest routes call broadcasts to PhoneReceiver and that the receiver keeps
 * MyApplication's IS_PHONE flag in step with the call state. Each broadcast first sets the shadow
 * TelephonyManager's call state and then hands the intent to a fresh receiver. The first test
 * enters car mode by starting HMainMenuActivity with the "hengping" flag, and the second sets the
 * static IS_USB by hand.
 */
package cn.torderix.mobile.shenbao.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final MyApplication myApp = MyApplication.getInstance();

	@After
	public void phoneMode() {
		// IS_USB is static, so it is put back to false after every test; otherwise a value left by
		// one test would change how the receiver behaves in the next.
		MyApplication.IS_USB = false;
	}

	/** As Android delivers a manifest broadcast: to a new PhoneReceiver, after the application is up. */
	private void deliver(Intent intent) {
		// Fails with an index error when no receiver matches the action; the assertion checks that
		// the manifest names PhoneReceiver before the receiver is run by hand.
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(PhoneReceiver.class.getName(), receivers.get(0).activityInfo.name);
		new PhoneReceiver().onReceive(app, intent);
	}

	private void phoneState(int state) {
		// Set before delivery so that the TelephonyManager reports the same state the broadcast
		// describes, in case the receiver asks it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		deliver(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "10086"));
	}

	@Test
	public void inCarModeAnIncomingCallSetsIsPhoneUntilHangUp() {
		Robolectric.buildActivity(HMainMenuActivity.class,
				new Intent(app, HMainMenuActivity.class).putExtra("flag", "hengping")).setup();
		phoneState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(myApp.IS_PHONE);
		phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(myApp.IS_PHONE);
		phoneState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(myApp.IS_PHONE);
	}

	@Test
	public void anOutgoingCallSetsItAndOutsideCarModeNothingChanges() {
		MyApplication.IS_USB = true;
		// The outgoing-call broadcast comes first, as on a device, and the OFFHOOK state that
		// follows must still raise IS_PHONE.
		deliver(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "10086"));
		phoneState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(myApp.IS_PHONE);
		phoneState(TelephonyManager.CALL_STATE_IDLE);

		// With IS_USB false, a ringing call must leave IS_PHONE false; the IDLE state just before
		// already cleared it, so a true here could only come from this call.
		MyApplication.IS_USB = false;
		phoneState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(myApp.IS_PHONE);
	}
}
