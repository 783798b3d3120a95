package cn.torderix.mobile.shenbao.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import cn.torderix.mobile.shenbao.app.DataPreferences;

/**
 * 本机坐标: the phone's last known position from the GPS provider, else the network provider.
 * Values are decimal text ("39.9", "116.4"), "0.0" when no position is known. A known position is
 * also saved as "lat_lon" in DataPreferences. Safe to call off the UI thread.
 */
public class Gpshelper {

	/** 纬度 */
	public String getLatitude(Context context) {
		Location location = getLocation(context);
		return location == null ? "0.0" : String.valueOf(location.getLatitude());
	}

	/** 经度 */
	public String getLongitude(Context context) {
		Location location = getLocation(context);
		return location == null ? "0.0" : String.valueOf(location.getLongitude());
	}

	private Location getLocation(Context context) {
		LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// 没有定位权限时视为未知位置
			return null;
		}
		if (location != null) {
			DataPreferences.getInstance(context, null).setLatLon(
					location.getLatitude() + "_" + location.getLongitude());
		}
		return location;
	}
}
