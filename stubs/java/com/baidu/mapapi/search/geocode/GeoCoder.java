// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Hands on to android.location.Geocoder (made from the context given to SDKInitializer). A
 * reverse geocode is posted to the main thread and answers there, never from inside
 * reverseGeoCode: the address is the first address line (else its parts joined), city is the
 * locality (else the admin area). With no address found, or no context, the result's address is
 * null. destroy() drops pending answers.
 */
public class GeoCoder {

	private static Context geocoderContext;
	private static Geocoder geocoder;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	/**
	 * Stand-in only: the android Geocoder every GeoCoder asks, one per SDKInitializer context
	 * (null before initialize). Under Robolectric a test feeds addresses through its shadow.
	 */
	public static synchronized Geocoder getAndroidGeocoder() {
		Context context = SDKInitializer.getContext();
		if (context != geocoderContext) {
			geocoderContext = context;
			geocoder = context == null ? null : new Geocoder(context);
		}
		return geocoder;
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts the lookup; false (and no answer) when the option has no position.
	 */
	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (option == null || option.location == null)
			return false;
		final LatLng ll = option.location;
		handler.post(new Runnable() {
			@Override
			public void run() {
				ReverseGeoCodeResult result = lookUp(ll);
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	private static ReverseGeoCodeResult lookUp(LatLng ll) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		Geocoder g = getAndroidGeocoder();
		if (g == null)
			return result;
		List<Address> list;
		try {
			list = g.getFromLocation(ll.latitude, ll.longitude, 1);
		} catch (IOException e) {
			return result;
		} catch (IllegalArgumentException e) {
			return result;
		}
		if (list == null || list.isEmpty())
			return result;
		Address a = list.get(0);
		String address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
		if (address == null) {
			StringBuilder sb = new StringBuilder();
			for (String part : new String[]{a.getAdminArea(), a.getLocality(),
					a.getSubLocality(), a.getThoroughfare()}) {
				if (part != null)
					sb.append(part);
			}
			address = sb.length() > 0 ? sb.toString() : null;
		}
		if (address == null)
			return result;
		ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
		detail.city = a.getLocality() != null ? a.getLocality() : a.getAdminArea();
		result.setAddress(address);
		result.setAddressDetail(detail);
		return result;
	}
}
