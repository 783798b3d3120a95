// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.search.geocode;

/**
 * Result of a forward geocode. The stand-in never makes one; the app only names the type.
 */
public class GeoCodeResult {
}
