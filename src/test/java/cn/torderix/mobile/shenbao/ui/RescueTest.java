/*
 * Drives the rescue screen and the customer-service call against the test server. On opening, the
 * rescue screen shows the position on the map and fills the remarks with the geocoded address.
 * Submitting sends the user, address, remarks and converted coordinates, and the assistance button
 * sends a report and then calls. The second test stops the server to show that a failed report
 * still ends in the call.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.ui.assistance.VehicleRescueActivity;
import cn.torderix.mobile.shenbao.ui.customerService.CustomerServiceActivity;
import cn.torderix.mobile.shenbao.ui.home.HMainMenuActivity;

/** 道路救援 (C1020) and the call centre's report (C1039): the position goes to the server, then a call. */
@RunWith(RobolectricTestRunner.class)
public class RescueTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void rescueSendsMyPositionAddressAndRemarksThenCalls() throws Exception {
        Device.at(39.9, 116.4, "北京市", "北京市东城区东长安街1号");
        // Tile 7 of HMainMenuActivity opens the rescue screen.
        VehicleRescueActivity rescue = Device.tile(HMainMenuActivity.class, 7);
        EditText remarks = rescue.findViewById(R.id.et_remarks);
        // The remarks are filled once the address arrives: a fixed prefix followed by the geocoded
        // address.
        Wait.until(() -> remarks.getText().toString().equals("我的位置在：北京市东城区东长安街1号"));
        BaiduMap map = ((MapView) rescue.findViewById(R.id.mv_bmap)).getMap();
        // Both the location marker and the map centre sit on the fix.
        assertEquals(39.9, map.getLocationData().latitude, 1e-9);
        assertEquals(116.4, map.getMapStatus().target.longitude, 1e-9);

        remarks.append("，车没电了");
        rescue.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "已成功的将您位置和留言提交".equals(ShadowToast.getTextOfLatestToast()));
        // The record keeps the address and the full remarks, including the typed text.
        JsonObject sent = rule.server.getStored("rescue").get(0);
        assertEquals("zhangsan", sent.get("username").getAsString());
        assertEquals("北京市东城区东长安街1号", sent.get("address").getAsString());
        assertEquals("我的位置在：北京市东城区东长安街1号，车没电了", sent.get("remark").getAsString());
        // bd09ll → GCJ-02
        assertEquals(39.8940, sent.get("lat").getAsDouble(), 1e-3);
        assertEquals(116.3936, sent.get("lon").getAsDouble(), 1e-3);
        // Submitting only reports; it places no call.
        assertNull(Device.called(rescue));

        rescue.findViewById(R.id.btn_assistant_call).performClick();
        // The assistance button stores a second report before the call is started.
        Wait.until(() -> rule.server.getStored("rescue").size() == 2 && shadowOf(rescue).peekNextStartedActivity() != null);
        assertEquals("4008100100", Device.called(rescue));
    }

    @Test
    public void failedReportsSaySoAndStillCall() throws Exception {
        Device.at(39.9, 116.4, "北京市", "北京市东城区东长安街1号");
        rule.server.stop();
        VehicleRescueActivity rescue = Robolectric.buildActivity(VehicleRescueActivity.class).setup().get();
        rescue.findViewById(R.id.btn_assistant_call).performClick();
        Wait.until(() -> shadowOf(rescue).peekNextStartedActivity() != null);
        // The failure toast is shown, and the call is still placed.
        assertEquals("提交位置和留言失败", ShadowToast.getTextOfLatestToast());
        assertEquals("4008100100", Device.called(rescue));

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.btn_customer_call).performClick();
        Wait.until(() -> shadowOf(service).peekNextStartedActivity() != null);
        // Customer service shows its own failure toast and calls its own hotline.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertEquals("4008200200", Device.called(service));
    }
}
