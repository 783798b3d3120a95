/*
 * Checks the numbers called by the dialer, the contacts screen and the customer-service screen.
 * Device.provides answers the call-log and contacts providers with fixed cursors, and Device.at
 * sets the logged-in user and the position. Device.called reads the ACTION_CALL intent an activity
 * started last and returns null when there is none. The customer-service test also reads the
 * report the test server stored before the call.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.ui.callphone.CallPhoneActivity;
import cn.torderix.mobile.shenbao.ui.callphone.LianXiRenActivity;
import cn.torderix.mobile.shenbao.ui.customerService.CustomerServiceActivity;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;

/** 电话, 联系人 and 客服热线: the numbers the app calls. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void keypadCallsAndRecentCallsAreListed() throws Exception {
        Calendar when = Calendar.getInstance();
        when.set(2024, Calendar.MAY, 6, 15, 30);
        MatrixCursor log = new MatrixCursor(new String[]{CallLog.Calls.DATE, CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID});
        // One missed call with no cached name, so the row must fall back to showing the number.
        log.addRow(new Object[]{when.getTimeInMillis(), "13800000001", CallLog.Calls.MISSED_TYPE, null, 1});
        Device.provides(CallLog.AUTHORITY, log);
        Device.at(39.9, 116.4, "北京市", "北京市东城区东长安街1号");
        // Tile 4 of HMainMenuActivity opens the dialer.
        CallPhoneActivity phone = Device.tile(HMainMenuActivity.class, 4);

        ListView calls = phone.findViewById(R.id.call_log_list);
        // The call log fills its adapter asynchronously, so the test waits for it before building
        // a row.
        Wait.until(() -> calls.getAdapter() != null);
        View v = calls.getAdapter().getView(0, null, calls);
        assertEquals("13800000001", ((TextView) v.findViewById(R.id.tv_call_name)).getText().toString());
        // The missed type is shown as its label, and the time is shown as month-day hour:minute
        // from the same default calendar.
        assertEquals("未接", ((TextView) v.findViewById(R.id.tv_call_type)).getText().toString());
        assertEquals("05-06 15:30", ((TextView) v.findViewById(R.id.tv_call_date)).getText().toString());

        // Taps 1, 2, 2, delete and 0; the delete removes the last digit, which leaves 120.
        for (int id : new int[]{R.id.button_num1, R.id.button_num2, R.id.button_num2, R.id.button_num_del, R.id.button_num0}) {
            phone.findViewById(id).performClick();
        }
        assertEquals("120", ((EditText) phone.findViewById(R.id.editText1)).getText().toString());
        phone.findViewById(R.id.button_call).performClick();
        // The field is cleared once the call intent has been started.
        assertEquals("120", Device.called(phone));
        assertEquals("", ((EditText) phone.findViewById(R.id.editText1)).getText().toString());
    }

    @Test
    public void numbersShorterThan3OrLongerThan11AreRefused() {
        CallPhoneActivity phone = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
        EditText number = phone.findViewById(R.id.editText1);
        // Two digits and twelve digits are both refused: a toast, no call and a cleared field. The
        // eleven digits below go through.
        for (String wrong : new String[]{"12", "138000000011"}) {
            number.setText(wrong);
            phone.findViewById(R.id.button_call).performClick();
            assertEquals("您输入的的号码长度有问题，请重新输入！", ShadowToast.getTextOfLatestToast());
            assertNull(Device.called(phone));
            assertEquals("", number.getText().toString());
        }
        number.setText("13800000001");
        phone.findViewById(R.id.button_call).performClick();
        assertEquals("13800000001", Device.called(phone));
    }

    @Test
    public void contactsAreListedAndATapCallsTheNumber() throws Exception {
        // Rows are listed in cursor order, so the second row is the second contact added.
        MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        rows.addRow(new Object[]{"李四", "13800000002"});
        rows.addRow(new Object[]{"张三", "13800000001"});
        Device.provides(ContactsContract.AUTHORITY, rows);
        CallPhoneActivity phone = Robolectric.buildActivity(CallPhoneActivity.class).setup().get();
        phone.findViewById(R.id.lianxiren).performClick();
        // The contacts button starts LianXiRenActivity, which is built from that intent.
        LianXiRenActivity contacts = (LianXiRenActivity) Device.next(phone);
        ListView list = contacts.findViewById(R.id.lianxiren_list);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("张三", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("13800000001", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());

        // Tapping the row calls its number from the contacts screen itself.
        list.performItemClick(second, 1, 1);
        assertEquals("13800000001", Device.called(contacts));
    }

    @Test
    public void customerServiceCallsItsHotline() throws Exception {
        Device.at(39.9, 116.4, "北京市", "北京市东城区东长安街1号");
        // Tile 3 of MainMenuActivity opens customer service.
        CustomerServiceActivity service = Device.tile(MainMenuActivity.class, 3);
        service.findViewById(R.id.btn_customer_call).performClick();
        // the call centre report (C1039) goes first, then the call
        Wait.until(() -> shadowOf(service).peekNextStartedActivity() != null);
        // The first stored call-centre report carries the user, the position as given to the
        // device, the dialed hotline and the customer-service type.
        JsonObject sent = rule.server.getStored("callCenter").get(0);
        assertEquals("zhangsan", sent.get("username").getAsString());
        assertEquals("39.9", sent.get("lat").getAsString());
        assertEquals("116.4", sent.get("lon").getAsString());
        assertEquals("4008200200", sent.get("passvityPhone").getAsString());
        assertEquals(UpLonAndLat.TYPE_CUSTOMER_SERVICE, sent.get("type").getAsString());
        assertEquals("4008200200", Device.called(service));
        // The report went through, so the latest toast must not be the failure message.
        assertNotEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }
}
