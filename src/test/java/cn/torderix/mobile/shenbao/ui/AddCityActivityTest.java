/*
 * Drives the city picker through its three ways of choosing a city: a suggestion from the
 * auto-complete list, a full entry confirmed with the search icon, and the phone's own position
 * named by the geocoder. A pick finishes the screen with result code 101 and the city's name and
 * code as extras, which assertPicked checks. A wrong entry, or a position without an address, only
 * shows a toast and leaves the screen open.
 */
package cn.torderix.mobile.shenbao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.baidu.mapapi.search.geocode.GeoCoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.torderix.mobile.shenbao.R;

@RunWith(RobolectricTestRunner.class)
public class AddCityActivityTest {

	private static AddCityActivity open() {
		// visible() attaches the window so the auto-complete drop-down can be shown later.
		return Robolectric.buildActivity(AddCityActivity.class).setup().visible().get();
	}

	private static void assertPicked(AddCityActivity a, String name, String code) {
		assertTrue(a.isFinishing());
		assertEquals(101, shadowOf(a).getResultCode());
		Intent result = shadowOf(a).getResultIntent();
		assertEquals(name, result.getStringExtra("checked_city"));
		assertEquals(code, result.getStringExtra("checked_city_code"));
	}

	private static void search(AddCityActivity a, String typed) {
		((AutoCompleteTextView) a.findViewById(R.id.auto_text)).setText(typed);
		a.findViewById(R.id.iv_search_city).performClick();
	}

	/** The phone is at lat/lon; the geocoder answers with these addresses. */
	private static void locate(AddCityActivity a, List<Address> addresses) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.13);
		fix.setLongitude(113.26);
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(GeoCoder.getAndroidGeocoder()).setFromLocation(addresses);
		((GridView) a.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// The first grid item was tapped to start locating; idling the main looper runs whatever
		// that tap posted to the main thread before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksATypedCityFromTheSuggestionsOrBySearch() {
		AddCityActivity a = open();
		AutoCompleteTextView auto = (AutoCompleteTextView) a.findViewById(R.id.auto_text);
		// Focus lets the view show its drop-down; the text is filtered on the main looper, hence
		// the idle before the suggestions are counted.
		auto.requestFocus();
		auto.setText("guangz");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, auto.getAdapter().getCount());
		// Each suggestion reads a romanized name, a space, then the city name and its province
		// joined by a hyphen.
		assertEquals("guangzhou 广州-广东", auto.getAdapter().getItem(0));
		auto.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// AutoCompleteTextView keeps its popup in a private field, so the list is reached by
		// reflection in order to tap the first row.
		ListView list = ((ListPopupWindow) ReflectionHelpers.getField(auto, "mPopup")).getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertPicked(a, "广州", "440100");

		a = open();
		// The same format, typed in full and confirmed with the search icon, also picks the city.
		search(a, "suzhou 苏州-江苏");
		assertPicked(a, "苏州", "320500");
	}

	@Test
	public void aWrongEntryIsRefused() {
		AddCityActivity a = open();
		// Refused entries: a name alone, a romanized name with nothing after the space, an unknown
		// city, and a right city with a wrong province.
		for (String typed : new String[]{"苏州", "suzhou ", "huoxing 火星", "suzhou 苏州-广东"}) {
			// Reset so the toast read below can only come from this search; the entry is the
			// assertion message, so a failure names it.
			ShadowToast.reset();
			search(a, typed);
			assertEquals(typed, "输入有误，请选择正确的城市", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(a.isFinishing());
	}

	@Test
	public void locatesThePhoneAndTakesItsCity() {
		AddCityActivity a = open();
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "广东省广州市天河区");
		// The locality is returned unchanged, suffix included, as the picked name, while the code
		// still matches the city.
		address.setLocality("广州市");
		locate(a, Collections.singletonList(address));
		assertPicked(a, "广州市", "440100");
	}

	@Test
	public void aPlaceWithoutAnAddressIsUnknown() {
		AddCityActivity a = open();
		// When the geocoder finds no address for the position, a toast is shown and the screen
		// stays open.
		locate(a, Collections.<Address>emptyList());
		assertEquals("未知的地址", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
