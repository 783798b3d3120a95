/*
 * Exercises the outlet list screen against the test server. The province comes from the geocoded
 * position; a type spinner, a province spinner and a name field narrow the query; and a footer
 * loads further pages. Rows are read through names(), which unwraps the list's header adapter.
 * Loading runs in the background, so each step waits with Wait.until for the list or the loading
 * dialog, and Wait.forTasks drains pending work before a step whose effect must be counted on its
 * own.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.model.AgentBean;
import cn.torderix.mobile.shenbao.ui.agency.AgencyActivity;
import cn.torderix.mobile.shenbao.ui.home.MainMenuActivity;

import com.baidu.mapapi.search.geocode.GeoCoder;

/** 服务网点: C1032 by place, type and name, page by page. */
@RunWith(RobolectricTestRunner.class)
public class OutletsTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void outletsOfMyProvinceAreListedAndCalled() throws Exception {
        Device.at(39.9, 116.4, "北京市", "北京市东城区东长安街1号");
        // Tile 2 of MainMenuActivity opens the outlet list, and the position's city selects the
        // matching province spinner entry.
        AgencyActivity agency = Device.tile(MainMenuActivity.class, 2);
        ListView list = agency.findViewById(R.id.agent_listview);
        Wait.until(() -> names(list).equals(Arrays.asList("北京东城经销商")));
        assertEquals("北京", ((Spinner) agency.findViewById(R.id.sp_province)).getSelectedItem());

        // Tapping that row's image view places a call to the outlet's number.
        list.getChildAt(1).findViewById(R.id.imageView1).performClick();
        assertEquals("010-65100005", Device.called(agency));

        // a refresh that fails empties the list and tells it so
        Wait.forTasks();
        // An array, so the anonymous observer can increment it.
        final int[] told = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                told[0]++;
            }
        });
        rule.server.stop();
        agency.findViewById(R.id.bt1).performClick();
        Wait.until(() -> !agency.loadingDialog.isShowing());
        assertEquals(0, names(list).size());
        // The failed refresh clears the rows and notifies the adapter exactly once.
        assertEquals(1, told[0]);
    }

    /** A device's geocoder answers after the spinners' first choices; here no choice is made before the answer. */
    @Test
    public void noProvinceFromThePositionLeavesTheScreenFree() throws Exception {
        Device.at(40.71, -74.0, "纽约", "纽约百老汇1号");
        // Only create() runs, and the looper is idled so the geocoder's answer arrives; a city
        // that matches no province must not leave the loading dialog up.
        AgencyActivity unknown = Robolectric.buildActivity(AgencyActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unknown.loadingDialog.isShowing());

        // The same check with no address at all.
        shadowOf(GeoCoder.getAndroidGeocoder()).setFromLocation(Collections.emptyList());
        AgencyActivity nowhere = Robolectric.buildActivity(AgencyActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(nowhere.loadingDialog.isShowing());
    }

    @Test
    public void moreLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        Device.at(23.13, 113.26, "广州市", "广州市天河区天河路1号");
        AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class).setup().get();
        ListView list = agency.findViewById(R.id.agent_listview);
        // The first page holds ten outlets.
        Wait.until(() -> names(list).size() == 10);
        // Drained so the footer tap starts a fresh load.
        Wait.forTasks();

        agency.findViewById(R.id.page_list_footer_text).performClick();
        Wait.until(() -> names(list).size() == 11);
        assertEquals("深圳南山经销商", names(list).get(10));
        // A second tap finds no further page: the dialog closes and the count stays at eleven.
        agency.findViewById(R.id.page_list_footer_text).performClick();
        Wait.until(() -> !agency.loadingDialog.isShowing());
        assertEquals(11, names(list).size());
    }

    @Test
    public void theChosenTypeAndNameNarrowTheList() throws Exception {
        Device.at(23.13, 113.26, "广州市", "广州市天河区天河路1号");
        AgencyActivity agency = Robolectric.buildActivity(AgencyActivity.class).setup().get();
        ListView list = agency.findViewById(R.id.agent_listview);
        Wait.until(() -> names(list).size() == 10);
        ((Spinner) agency.findViewById(R.id.sp_type)).setSelection(1);
        // a service station's name loses its "(服务)"
        Wait.until(() -> names(list).equals(Arrays.asList("广州天河服务站")));
        ((Spinner) agency.findViewById(R.id.sp_province)).setSelection(1);
        // Changing the province keeps the chosen type, so only the service station of the new
        // province is listed.
        Wait.until(() -> names(list).equals(Arrays.asList("北京丰台服务站")));

        ((EditText) agency.findViewById(R.id.et)).setText("东城");
        // The name filter applies together with the chosen type and province; no listed service
        // station matches it.
        agency.findViewById(R.id.bt1).performClick();
        Wait.until(() -> names(list).isEmpty());
    }

    private static List<String> names(ListView list) {
        // Unwraps the header adapter so only data rows are counted, each of them cast to
        // AgentBean.
        BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            names.add(((AgentBean) rows.getItem(i)).getName());
        }
        return names;
    }
}
