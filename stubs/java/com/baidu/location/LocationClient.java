// Stand-in for the Baidu location SDK, written from the app's calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands on to Android's LocationManager. After start() it asks the network provider (and GPS when
 * the option says openGps) for updates, and every scanSpan ms, on the main thread, gives the
 * listeners the newest fix: the latest update, else the last known GPS, else network position. No
 * fix is given while none is known. With a scanSpan below 1000 it gives one fix and stops. stop()
 * ends the updates and drops pending deliveries.
 */
public class LocationClient {

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private Location latest;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			latest = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			Location location = latest != null ? latest : lastKnown();
			if (location != null) {
				BDLocation bd = new BDLocation();
				bd.setLatitude(location.getLatitude());
				bd.setLongitude(location.getLongitude());
				bd.setRadius(location.getAccuracy());
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(bd);
				}
				if (option.scanSpan < 1000) {
					stop();
				}
			}
			// A listener may have called stop().
			if (started) {
				handler.postDelayed(this, Math.max(option.scanSpan, 1000));
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		latest = null;
		long span = Math.max(option.scanSpan, 1000);
		if (option.openGps)
			request(LocationManager.GPS_PROVIDER, span);
		request(LocationManager.NETWORK_PROVIDER, span);
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		locationManager.removeUpdates(updates);
	}

	private void request(String provider, long span) {
		try {
			locationManager.requestLocationUpdates(provider, span, 0, updates, Looper.getMainLooper());
		} catch (SecurityException e) {
			// no location permission: only last known positions are used
		} catch (IllegalArgumentException e) {
			// the device has no such provider
		}
	}

	private Location lastKnown() {
		try {
			Location location = option.openGps
					? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
			if (location == null)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location;
		} catch (SecurityException e) {
			return null;
		}
	}
}
