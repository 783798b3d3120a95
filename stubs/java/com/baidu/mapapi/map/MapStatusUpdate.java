// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.map;

/**
 * A change of map status, made by MapStatusUpdateFactory.
 */
public class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
