// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.map;

/**
 * The map's state: the location data and the map status last given. Nothing is drawn.
 */
public class BaiduMap {

	private MyLocationData locationData;
	private MapStatus mapStatus;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/** Takes the update's status at once (there is no animation). */
	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	/** The status last given, null before any. */
	public MapStatus getMapStatus() {
		return mapStatus;
	}
}
