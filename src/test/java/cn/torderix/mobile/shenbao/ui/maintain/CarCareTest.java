/*
 * Exercises the car-care screens under Robolectric against ServerRule's server, with a user name
 * stored before each test so requests go out for that account. It checks the hub's three entries
 * and the insurance screen's call and information links. It also checks the modification shop list
 * filtered by part, city and sort order, with its shop and rules pages, and repair time slots
 * booked per day. Lists are read through their adapters by rows, and PrivilegeTest.settle runs
 * after each action that sends a request, before any assertion.
 */
package cn.torderix.mobile.shenbao.ui.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.model.ModificationBean;
import cn.torderix.mobile.shenbao.ui.account.InsuranceInformationActivity;
import cn.torderix.mobile.shenbao.ui.maintain.insurance.InsuranceServiceActivity;
import cn.torderix.mobile.shenbao.ui.maintain.modify.ModificationCarActivity;
import cn.torderix.mobile.shenbao.ui.maintain.modify.ModificationCarShopActivity;
import cn.torderix.mobile.shenbao.ui.maintain.modify.ModificationDetailActivity;
import cn.torderix.mobile.shenbao.ui.maintain.repair.RepairActivity;
import cn.torderix.mobile.shenbao.ui.privilege.PrivilegeTest;
import cn.torderix.mobile.shenbao.view.PageListView;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;

/** 爱车养护: the hub, insurance service, modification shops and the repair appointment. */
@RunWith(RobolectricTestRunner.class)
public class CarCareTest {

    /**
     * Its server holds the shop and slot data and records stored repair orders.
     */
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Stores the user name directly instead of logging in, so screens that read it act for that
     * account.
     */
    @Before
    public void logIn() {
        ((MyApplication) RuntimeEnvironment.getApplication()).getDataPreferences().setUserName("zhangsan");
    }

    /**
     * Consumes the next started Intent and returns only its target class name.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds each row view from the adapter and reads one TextView from it. offset skips that many
     * positions at each end, for lists with a header and footer: with offset 1 and a count of 3
     * only position 1 is read, and a count of 2 gives an empty list. With offset 0, every row is
     * read.
     */
    private static List<String> rows(ListView list, int offset, int textId) {
        String[] out = new String[list.getAdapter().getCount() - 2 * offset];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((TextView) list.getAdapter().getView(i + offset, null, list).findViewById(textId))
                    .getText().toString();
        }
        return Arrays.asList(out);
    }

    @Test
    public void hubAndInsuranceService() {
        // Each click's Intent is consumed by next before the following click, so every assertion
        // sees its own entry.
        CarMaintianMainActivity hub = Robolectric.buildActivity(CarMaintianMainActivity.class).setup().get();
        hub.findViewById(R.id.rl_maintain).performClick();
        assertEquals(RepairActivity.class.getName(), next(hub));
        hub.findViewById(R.id.rl_insurance).performClick();
        assertEquals(InsuranceServiceActivity.class.getName(), next(hub));
        hub.findViewById(R.id.rl_modification).performClick();
        assertEquals(ModificationCarActivity.class.getName(), next(hub));

        InsuranceServiceActivity insurance = Robolectric.buildActivity(InsuranceServiceActivity.class).setup().get();
        insurance.findViewById(R.id.iv_insurance_call).performClick();
        Intent call = shadowOf(insurance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call uses ACTION_CALL with the number as a tel: URI.
        assertEquals("tel:66666666", call.getDataString());
        insurance.findViewById(R.id.btn_insurance_information).performClick();
        assertEquals(InsuranceInformationActivity.class.getName(), next(insurance));
    }

    @Test
    public void modificationShopsByCityAndPartThenRules() throws Exception {
        ModificationCarActivity shops = Robolectric.buildActivity(ModificationCarActivity.class).setup().get();
        PageListView list = shops.findViewById(R.id.modification_listview);
        PrivilegeTest.settle();
        // Under the default filters one shop is listed, and part 3 lists a different one.
        assertEquals(Arrays.asList("朝阳改装坊"), rows(list, 1, R.id.tv_modification_name));
        ((Spinner) shops.findViewById(R.id.sp_modification_part)).setSelection(3);
        PrivilegeTest.settle();
        assertEquals(Arrays.asList("南山改装"), rows(list, 1, R.id.tv_modification_name));
        // the next page is empty: the list stays
        list.findViewById(R.id.page_list_footer_text).performClick();
        PrivilegeTest.settle();
        assertEquals(Arrays.asList("南山改装"), rows(list, 1, R.id.tv_modification_name));

        // The title-right button opens the city picker. Its result is fed back with code 101, and
        // with the current part that city has no shops.
        shops.findViewById(R.id.tv_title_right).performClick();
        shadowOf(shops).receiveResult(shadowOf(shops).getNextStartedActivity(), 101,
                new Intent().putExtra("checked_city", "北京").putExtra("checked_city_code", "110100"));
        PrivilegeTest.settle();
        assertEquals(Collections.emptyList(), rows(list, 1, R.id.tv_modification_name));
        ((Spinner) shops.findViewById(R.id.sp_modification_part)).setSelection(2);
        ((Spinner) shops.findViewById(R.id.sp_modification_sequence)).setSelection(2);
        PrivilegeTest.settle();
        // Part 2 with sort order 2 brings that city's shop back.
        assertEquals(Arrays.asList("朝阳改装坊"), rows(list, 1, R.id.tv_modification_name));

        // Position 1 is the first shop row, past the header. Its bean travels as a Serializable
        // extra with id 4001.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(shops).getNextStartedActivity();
        assertEquals("4001", ((ModificationBean) open.getSerializableExtra("modification")).getId());
        ModificationCarShopActivity shop = Robolectric.buildActivity(ModificationCarShopActivity.class, open).setup().get();
        assertEquals("朝阳改装坊", text(shop, R.id.tv_shop_name));
        shop.findViewById(R.id.iv_modification_detail).performClick();
        Intent detail = shadowOf(shop).getNextStartedActivity();
        ModificationDetailActivity rules = Robolectric.buildActivity(ModificationDetailActivity.class, detail).setup().get();
        assertEquals("改装发动机系统必须遵循下列原则：", text(rules, R.id.tv_modification_title));
        assertEquals("cccc", text(rules, R.id.tv_modification_contents));
        LinearLayout photos = rules.findViewById(R.id.ll_modification_photo);
        // The photo strip holds ten children, and the last one is an image loaded asynchronously.
        assertEquals(10, photos.getChildCount());
        assertTrue(photos.getChildAt(9) instanceof AsyncImageView);
    }

    @Test
    public void repairSlotsOfADayBookedOnce() throws Exception {
        RepairActivity repair = Robolectric.buildActivity(RepairActivity.class).setup().get();
        PrivilegeTest.settle();
        ListView slots = repair.findViewById(R.id.lv_repair_time);
        // the user's 4S shop (1001)
        assertEquals("010-65000001", text(repair, R.id.tv_repair_phone));
        // Slot rows are read with offset 0, since this list has no header or footer rows.
        assertEquals("09:00", rows(slots, 0, R.id.tv_repair_clock).get(0));
        assertEquals("9折", rows(slots, 0, R.id.tv_repair_discount).get(0));
        // free is the open-slot count before booking. Booking must remove exactly one slot and
        // store exactly one order.
        int free = slots.getAdapter().getCount();

        slots.performItemClick(null, 0, 0);
        PrivilegeTest.settle();
        Spinner day = repair.findViewById(R.id.sp_repair_day);
        // The toast names the selected day and the booked time.
        assertEquals("预约成功：" + day.getSelectedItem() + " 09:00", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.getStored("repairOrder").size());
        assertEquals(free - 1, slots.getAdapter().getCount());

        // another day is still free
        day.setSelection(1);
        // Another day still shows the full count, so a booking only takes the slot for its own
        // day.
        PrivilegeTest.settle();
        assertEquals(free, slots.getAdapter().getCount());
    }

    @Test
    public void slotTakenMeanwhileIsNotBooked() throws Exception {
        RepairActivity first = Robolectric.buildActivity(RepairActivity.class).setup().get();
        RepairActivity second = Robolectric.buildActivity(RepairActivity.class).setup().get();
        // Both screens load the same slots before either books. The second books 09:00 first, so
        // the first screen, still showing it, is refused.
        PrivilegeTest.settle();
        ((ListView) second.findViewById(R.id.lv_repair_time)).performItemClick(null, 0, 0);
        PrivilegeTest.settle();
        ((ListView) first.findViewById(R.id.lv_repair_time)).performItemClick(null, 0, 0);
        PrivilegeTest.settle();
        assertEquals("预约失败，该时段已被预约", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.getStored("repairOrder").size());
        // The server kept a single order, and the refused screen no longer lists 09:00.
        assertFalse(rows((ListView) first.findViewById(R.id.lv_repair_time), 0, R.id.tv_repair_clock).contains("09:00"));
    }
}
