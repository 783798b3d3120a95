/*
 * Robolectric tests of the weather screen and the city picker it opens for a result. The first
 * test seeds a saved position, waits for the city and forecast, checks that the six-page pager
 * stays in step with its dot row and its day rows, then picks a hot city and hands the result
 * back. The second simulates a GPS fix and a reverse-geocoded address, chooses the "locate" entry,
 * and expects the weather screen to refuse the city. Robolectric does not launch started
 * activities itself, so pickCity builds the picker from the intent the weather screen started, and
 * giveBack delivers its result with receiveResult.
 */
package cn.torderix.mobile.shenbao.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ServerRule;
import cn.torderix.mobile.shenbao.Wait;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	@Rule
	public final ServerRule rule = new ServerRule();

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		// Returns the resource id the view's background drawable was created from, so highlight
		// states are compared as drawable resource ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Taps the location on the weather screen and gives back the city picker it opens. */
	private static AddCityActivity pickCity(WeatherActivity weather) {
		weather.findViewById(R.id.tv_location).performClick();
		IntentForResult pick = shadowOf(weather).getNextStartedActivityForResult();
		assertEquals(AddCityActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The picker is built from the same intent the weather screen started, so any extras it
		// carries reach AddCityActivity.
		return Robolectric.buildActivity(AddCityActivity.class, pick.intent).setup().get();
	}

	private static void giveBack(WeatherActivity weather, AddCityActivity addCity) {
		// The picker must have finished, which is how it hands over its result. The first intent
		// names the picker so Robolectric can match this result to the pending request and its
		// request code.
		assertEquals(true, addCity.isFinishing());
		shadowOf(weather).receiveResult(new Intent(weather, AddCityActivity.class),
				shadowOf(addCity).getResultCode(), shadowOf(addCity).getResultIntent());
	}

	@Test
	public void showsTheWeatherHereThenOfAPickedHotCity() throws Exception {
		// The saved position is latitude and longitude joined by an underscore. The screen reads
		// it at setup to locate the user.
		MyApplication.getInstance().getDataPreferences().setLatLon("39.9_116.4");
		final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		Wait.until(() -> "北京".equals(text(weather.getWindow().getDecorView(), R.id.tv_location)));
		assertEquals("3/15°C", text(weather.getWindow().getDecorView(), R.id.tv_temperature1));
		assertEquals("小雨", text(weather.getWindow().getDecorView(), R.id.tv_weather_text4));
		assertEquals("2~16°C", text(weather.getWindow().getDecorView(), R.id.tv_temperature5));

		// swiping moves the dot and the row highlight; tapping a row turns the page
		ViewPager pager = (ViewPager) weather.findViewById(R.id.vp_weather);
		ViewGroup dots = (ViewGroup) weather.findViewById(R.id.vg_weather);
		// There is one dot per page, so both counts are 6.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(6, dots.getChildCount());
		// Selecting page index 3 gives dot 3 ad_now_icon and the other dots ad_notnow_icon. It
		// highlights day row rl_weather4 (rows are numbered from 1) with anniu2, while rl_weather1
		// returns to anniu.
		pager.setCurrentItem(3);
		assertEquals(R.drawable.ad_now_icon, background(dots.getChildAt(3)));
		assertEquals(R.drawable.ad_notnow_icon, background(dots.getChildAt(0)));
		assertEquals(R.drawable.anniu2, background(weather.findViewById(R.id.rl_weather4)));
		assertEquals(R.drawable.anniu, background(weather.findViewById(R.id.rl_weather1)));
		// Tapping row 6 turns the pager to index 5, and the dot follows.
		weather.findViewById(R.id.rl_weather6).performClick();
		assertEquals(5, pager.getCurrentItem());
		assertEquals(R.drawable.ad_now_icon, background(dots.getChildAt(5)));
		// every page shown, forecasts too, has its values
		for (int i = 0; i < pager.getChildCount(); i++) {
			assertEquals("紫外线强度： 紫外线弱", text(pager.getChildAt(i), R.id.tv_light));
			assertEquals("洗车指数： 适宜", text(pager.getChildAt(i), R.id.tv_cleaning));
		}

		AddCityActivity addCity = pickCity(weather);
		GridView hot = (GridView) addCity.findViewById(R.id.gridview);
		assertEquals("定位", hot.getAdapter().getItem(0));
		assertEquals("广州", hot.getAdapter().getItem(7));
		// Index 0 of the hot-city grid is the "定位" (locate) entry and index 7 is 广州. The click
		// passes position 7 and id 7.
		hot.performItemClick(null, 7, 7);
		giveBack(weather, addCity);
		// The location text changes only after the new city's weather has arrived. After the wait,
		// the first day's temperature shows 广州's values.
		Wait.until(() -> "广州".equals(text(weather.getWindow().getDecorView(), R.id.tv_location)));
		assertEquals("22/29°C", text(weather.getWindow().getDecorView(), R.id.tv_temperature1));
	}

	@Test
	public void aLocatedCityWithoutACodeIsRefused() throws Exception {
		final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		AddCityActivity addCity = pickCity(weather);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.65);
		fix.setLongitude(91.13);
		// The shadow LocationManager hands this fix (latitude 29.65, longitude 91.13) to the
		// picker's location listeners.
		shadowOf((LocationManager) addCity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Address lhasa = new Address(Locale.CHINA);
		lhasa.setAddressLine(0, "西藏自治区拉萨市城关区");
		lhasa.setLocality("拉萨市");
		// Reverse lookups on the Android geocoder that GeoCoder exposes will return this one
		// address, with locality 拉萨市.
		shadowOf(GeoCoder.getAndroidGeocoder()).setFromLocation(Collections.singletonList(lhasa));
		((GridView) addCity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// Choosing "定位" starts locating and geocoding. Idling the main looper runs the posted
		// work, after which the picker has finished with its result.
		shadowOf(Looper.getMainLooper()).idle();

		giveBack(weather, addCity);
		assertEquals("获取城市信息失败", ShadowToast.getTextOfLatestToast());
		// After the toast, the location text stays empty, so the located city was not applied.
		assertEquals("", text(weather.getWindow().getDecorView(), R.id.tv_location));
	}
}
