package cn.torderix.mobile.shenbao.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.baidu.mapapi.search.geocode.GeoCoder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.Locale;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;

/** The phone as the screen tests need it: a logged-in user, a position, the phone's own data. */
final class Device {

    private Device() {
    }

    /** zhangsan is logged in; the phone is at lat/lon, which the geocoder names city, address. */
    static void at(double lat, double lon, String city, String address) {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getDataPreferences().setUserName("zhangsan");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, address);
        a.setLocality(city);
        shadowOf(GeoCoder.getAndroidGeocoder()).setFromLocation(Collections.singletonList(a));
    }

    /** Opens a home screen, taps its tile at position and starts the screen the tile asks for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tile(Class<? extends Activity> home, int position) throws Exception {
        Activity h = Robolectric.buildActivity(home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) h.findViewById(R.id.gv_menu)).getChildAt(position).findViewById(R.id.iv_menu).performClick();
        return (T) next(h);
    }

    /** Starts the screen that from started last. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The number of the call the activity placed last, null when none. */
    static String called(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null && Intent.ACTION_CALL.equals(intent.getAction())
                ? intent.getData().getSchemeSpecificPart() : null;
    }

    /** The phone's provider of authority answers every query with rows. */
    static void provides(String authority, final Cursor rows) {
        ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return rows;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
