/*
 * Covers the offers area against ServerRule's test server: the home grid's offer tiles, the hub
 * leading to car-wash and inspection shop lists, coupon claims from those lists, and the shop
 * detail screens. The lists are PageListViews with a header at position 0, so the helpers read
 * rows through the adapter from position 1. Server calls run on the AsyncTask serial executor, and
 * settle drains them in rounds because one answer can start another call. A claimed coupon is
 * checked three ways: the request the server kept, the type 7 message stored for zhangsan, and the
 * notification posted.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.model.CheckCarBean;
import cn.torderix.mobile.shenbao.model.ModificationBean;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.model.WashCarBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;
import cn.torderix.mobile.shenbao.ui.maintain.CarMaintianMainActivity;
import cn.torderix.mobile.shenbao.ui.maintain.modify.ModificationCarShopActivity;
import cn.torderix.mobile.shenbao.view.PageListView;

import com.baidu.mapapi.search.geocode.GeoCoder;

/** 特惠信息: the home tiles, the offers hub, the car-wash and inspection shops and their coupons. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    private MyApplication app;

    @Before
    public void logIn() {
        // Only the stored user name is set, with no login screen. The screens here take the user
        // from preferences, and coupons() reads that user's store.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getDataPreferences().setUserName("zhangsan");
    }

    /** The phone is near 海淀 in 北京 (GPS fix and the geocoder's answer). */
    private void locateInHaidian() {
        // The GPS fix gives the position that distances are measured from. The geocoder's address
        // supplies the city 北京, which the wash list then shows and filters by.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.989);
        fix.setLongitude(116.352);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市海淀区学院路");
        address.setLocality("北京市");
        shadowOf(GeoCoder.getAndroidGeocoder()).setFromLocation(Collections.singletonList(address));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Row texts of a paged list (its header is position 0). */
    private static List<String> names(ListView list, int nameId) {
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<String>();
        // Starts at 1 to skip the header and stops before the last position, so only shop rows are
        // read. getView builds each row afresh, with no layout needed.
        for (int i = 1; i < a.getCount() - 1; i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return out;
    }

    private static TextView label(ListView list, int position, int labelId) {
        // Builds a fresh row each call, so the text reflects the adapter's current data.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(labelId);
    }

    /** A row that offered a coupon, recycled for the other shop and back: no old listener, the offer's background. */
    private static void assertRecycledLabel(ListView list, int claimable, int other, int labelId) {
        // The claimable row's view is reused as the convertView for the other row, the way a
        // scrolling list recycles views. That row must not keep the claim listener.
        View row = list.getAdapter().getView(claimable, null, list);
        TextView label = list.getAdapter().getView(other, row, list).findViewById(labelId);
        assertFalse(label.hasOnClickListeners());
        // Binding the same view back to the claimable row must restore the coupon_can_get
        // background.
        list.getAdapter().getView(claimable, row, list);
        assertEquals(R.drawable.coupon_can_get, shadowOf(label.getBackground()).getCreatedFromResId());
    }

    /** Lets every queued server call finish and its answer reach the screen (answers may start further calls). */
    public static void settle() throws Exception {
        // Four rounds, each waiting for the serial executor to finish what is queued and then
        // running 100 ms of main-looper time. Calls started by earlier answers, up to that depth,
        // are finished too.
        for (int i = 0; i < 4; i++) {
            CountDownLatch queued = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
            assertTrue(queued.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private List<PushMessageBean> coupons() {
        List<PushMessageBean> out = new ArrayList<PushMessageBean>();
        PushMessageHelper helper = new PushMessageHelper(app, "zhangsan");
        for (PushMessageBean m : helper.queryMessages()) {
            // Claimed coupons are stored as type 7 messages; the helper is closed once the rows
            // have been read.
            if (m.getType() == 7) out.add(m);
        }
        helper.close();
        return out;
    }

    @Test
    public void homeTilesOpenOffersAndCarCare() {
        MainMenuActivity home = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gv_menu);
        String[] names = {"特惠信息", "爱车养护"};
        String[] screens = {PrivilegeActivity.class.getName(), CarMaintianMainActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            // The offers and car-care tiles are cells 9 and 10 of the home grid.
            View cell = grid.getAdapter().getView(9 + i, null, grid);
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_menu)).getText().toString());
            cell.findViewById(R.id.iv_menu).performClick();
            assertEquals(screens[i], className(shadowOf(home).getNextStartedActivity()));
        }
    }

    @Test
    public void offersHubOpensWashAndCheck() {
        PrivilegeActivity hub = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
        hub.findViewById(R.id.ll_wash_car).performClick();
        assertEquals(WashCarActivity.class.getName(), className(shadowOf(hub).getNextStartedActivity()));
        hub.findViewById(R.id.ll_check_car).performClick();
        assertEquals(CheckCarActivity.class.getName(), className(shadowOf(hub).getNextStartedActivity()));
    }

    @Test
    public void washShopsOfTheCityClaimAndOpen() throws Exception {
        locateInHaidian();
        WashCarActivity wash = Robolectric.buildActivity(WashCarActivity.class).setup().get();
        PageListView list = wash.findViewById(R.id.washcar_listview);
        // located in 北京, nearest first
        settle();
        assertEquals(Arrays.asList("海淀精洗", "朝阳快洗"), names(list, R.id.tv_washcar_name));
        assertEquals("北京", ((TextView) wash.findViewById(R.id.tv_title_right)).getText().toString());
        ((Spinner) wash.findViewById(R.id.sp_washcar_sequence)).setSelection(1);
        settle();
        assertEquals(Arrays.asList("朝阳快洗", "海淀精洗"), names(list, R.id.tv_washcar_name));

        // 朝阳快洗's coupon
        label(list, 1, R.id.tv_washcar_coupon).performClick();
        // The claim runs in the background. Once the label reads 已领取, the server holds one claim,
        // its content is kept as the stored coupon message, and one notification has been posted.
        Wait.until(() -> "已领取".equals(label(list, 1, R.id.tv_washcar_coupon).getText().toString()));
        assertEquals(1, rule.server.getStored("coupon").size());
        assertEquals(rule.server.getStored("coupon").get(0).get("content").getAsString(), coupons().get(0).getContents());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());

        // Item 1 opens the shop screen with its WashCarBean, shop 2001.
        list.performItemClick(null, 1, 1);
        Intent shop = shadowOf(wash).getNextStartedActivity();
        assertEquals(WashCarShopActivity.class.getName(), className(shop));
        assertEquals("2001", ((WashCarBean) shop.getSerializableExtra("washcar")).getId());

        // by name, then the city picked in AddCityActivity
        ((EditText) wash.findViewById(R.id.et_washcar_search)).setText("海淀");
        // Searching 海淀 narrows the list to the matching shop. The text is then cleared, so the
        // city change below lists every shop in that city.
        wash.findViewById(R.id.ibt_washcar_search).performClick();
        settle();
        assertEquals(Arrays.asList("海淀精洗"), names(list, R.id.tv_washcar_name));
        ((EditText) wash.findViewById(R.id.et_washcar_search)).setText("");
        wash.findViewById(R.id.tv_title_right).performClick();
        Intent pick = shadowOf(wash).getNextStartedActivity();
        assertEquals(AddCityActivity.class.getName(), className(pick));
        // The city screen's result carries the city name and code, and the list reloads for 上海.
        shadowOf(wash).receiveResult(pick, 101,
                new Intent().putExtra("checked_city", "上海").putExtra("checked_city_code", "310100"));
        settle();
        assertEquals(Arrays.asList("浦东洗车"), names(list, R.id.tv_washcar_name));
        assertEquals("上海", ((TextView) wash.findViewById(R.id.tv_title_right)).getText().toString());
    }

    @Test
    public void checkShopsByItemClaimAndOpen() throws Exception {
        // no position stored yet: every city until one is picked
        CheckCarActivity check = Robolectric.buildActivity(CheckCarActivity.class).setup().get();
        // With no stored position the list isn't limited to a city; the default check item gives
        // one station.
        PageListView list = check.findViewById(R.id.checkcar_listview);
        settle();
        assertEquals(Arrays.asList("东城检测站"), names(list, R.id.tv_checkcar_name));
        ((Spinner) check.findViewById(R.id.sp_checkcar_check_item)).setSelection(1);
        // Check item 1 lists two stations.
        settle();
        assertEquals(Arrays.asList("东城检测站", "大兴检测站"), names(list, R.id.tv_checkcar_name));

        // Position 2 is 大兴检测站, and its claim sends id 3002.
        label(list, 2, R.id.tv_checkcar_coupon).performClick();
        Wait.until(() -> "已领取".equals(label(list, 2, R.id.tv_checkcar_coupon).getText().toString()));
        assertEquals("3002", rule.server.getStored("coupon").get(0).get("id").getAsString());
        assertEquals(1, coupons().size());
        // Row 1's claimable label, reused for row 2 and then back, keeps no stale listener.
        assertRecycledLabel(list, 1, 2, R.id.tv_checkcar_coupon);

        list.performItemClick(null, 2, 2);
        Intent shop = shadowOf(check).getNextStartedActivity();
        assertEquals(CheckCarShopActivity.class.getName(), className(shop));
        assertEquals("3002", ((CheckCarBean) shop.getSerializableExtra("checkcar")).getId());

        // Picking 上海 empties the list, since no inspection station there comes back.
        check.findViewById(R.id.tv_title_right).performClick();
        shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivity(), 101,
                new Intent().putExtra("checked_city", "上海").putExtra("checked_city_code", "310100"));
        settle();
        assertEquals(Collections.emptyList(), names(list, R.id.tv_checkcar_name));
    }

    /** Starts a shop screen and waits for its detail (C1038) to replace the default picture. */
    private static <T extends Activity> T openShop(Class<T> cls, String extra, Serializable bean, int pictureId)
            throws Exception {
        T shop = Robolectric.buildActivity(cls, new Intent().putExtra(extra, bean)).setup().get();
        final ImageView picture = shop.findViewById(pictureId);
        // The shop screen starts with care_shop_default, so any other drawable means the detail
        // has arrived.
        Wait.until(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.care_shop_default);
        return shop;
    }

    private static void assertCallAndMap(Activity shop, String phone, String position) {
        shop.findViewById(R.id.iv_shop_phone).performClick();
        Intent call = shadowOf(shop).getNextStartedActivity();
        // The phone icon starts a direct call to tel: followed by the shop's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        shop.findViewById(R.id.iv_shop_location).performClick();
        // The location icon opens the map dialog, which shows latitude and longitude to four
        // decimal places.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.map_dialog_text);
        assertEquals(position, text.getText().toString());
    }

    @Test
    public void shopDetailsShowPicturesCallAndMap() throws Exception {
        WashCarBean wash = new WashCarBean();
        wash.setId("2001");
        wash.setName("朝阳快洗");
        wash.setPhone("010-65900009");
        Activity shop = openShop(WashCarShopActivity.class, "washcar", wash, R.id.iv_washcar_shop);
        assertEquals("朝阳快洗", ((TextView) shop.findViewById(R.id.title_name)).getText().toString());
        // The wash bean had no coordinates, so the 39.9330 and 116.4470 in the dialog come from
        // the fetched detail of shop 2001.
        assertCallAndMap(shop, "010-65900009", "纬度：39.9330\n经度：116.4470");

        CheckCarBean check = new CheckCarBean();
        check.setId("3001");
        check.setPhone("010-64200012");
        check.setLat("39.9600");
        check.setLon("116.4080");
        shop = openShop(CheckCarShopActivity.class, "checkcar", check, R.id.iv_checkcar_shop);
        // The inspection shop's detail brings two photos.
        assertEquals(2, ((ListView) shop.findViewById(R.id.lv_shop_photo)).getAdapter().getCount());
        assertCallAndMap(shop, "010-64200012", "纬度：39.9600\n经度：116.4080");

        ModificationBean modification = new ModificationBean();
        modification.setId("4001");
        modification.setPhone("010-64300014");
        modification.setLat("39.9680");
        modification.setLon("116.4950");
        shop = openShop(ModificationCarShopActivity.class, "modification", modification, R.id.iv_modification_shop);
        assertCallAndMap(shop, "010-64300014", "纬度：39.9680\n经度：116.4950");
    }

    @Test
    public void couponLabelsFollowTheServer() throws Exception {
        WashCarActivity wash = Robolectric.buildActivity(WashCarActivity.class).setup().get();
        PageListView list = wash.findViewById(R.id.washcar_listview);
        settle();
        // With no located city, all three wash shops are listed.
        assertEquals(Arrays.asList("朝阳快洗", "海淀精洗", "浦东洗车"), names(list, R.id.tv_washcar_name));
        // Each label follows the server's status for that shop: 获取优惠券 when not yet claimed, and
        // 已使用 when already used.
        assertEquals("获取优惠券", label(list, 1, R.id.tv_washcar_coupon).getText().toString());
        assertEquals("已使用", label(list, 2, R.id.tv_washcar_coupon).getText().toString());
        assertRecycledLabel(list, 1, 2, R.id.tv_washcar_coupon);

        // claimed twice: the server gives it once, and once only is it kept
        TextView get = label(list, 1, R.id.tv_washcar_coupon);
        // Both clicks happen before any answer comes back; settle lets every resulting call finish
        // before the claims are counted.
        get.performClick();
        get.performClick();
        settle();
        assertEquals(1, rule.server.getStored("coupon").size());
        assertEquals(1, coupons().size());

        // the server's own state on the next visit
        wash = Robolectric.buildActivity(WashCarActivity.class).setup().get();
        PageListView again = wash.findViewById(R.id.washcar_listview);
        settle();
        // A new screen reads the claim back from the server and labels the shop 已领取.
        assertEquals("已领取", label(again, 1, R.id.tv_washcar_coupon).getText().toString());
    }

    @Test
    public void failedDetailKeepsTheShopFromTheList() throws Exception {
        CheckCarBean check = new CheckCarBean();
        check.setId("2001"); // a car-wash shop: no inspection shop has this id
        check.setName("东城检测站");
        check.setLat("39.9600");
        check.setLon("116.4080");
        CheckCarShopActivity shop = Robolectric.buildActivity(CheckCarShopActivity.class,
                new Intent().putExtra("checkcar", check)).setup().get();
        // The detail fetch for id 2001 fails, so no photo adapter is set. The name and the map
        // dialog keep the values from the bean passed in.
        settle();
        assertNull(((ListView) shop.findViewById(R.id.lv_shop_photo)).getAdapter());
        assertEquals("东城检测站", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        shop.findViewById(R.id.iv_shop_location).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.map_dialog_text);
        assertEquals("纬度：39.9600\n经度：116.4080", text.getText().toString());
    }
}
