// Stand-in for the Baidu location SDK, written from the app's calls.
package com.baidu.location;

/**
 * Settings of a LocationClient. Only openGps and scanSpan change what the stand-in does; the
 * coordinate type is ignored, and fixes are handed on as Android reports them.
 */
public class LocationClientOption {

	boolean openGps;
	int scanSpan;

	/** Whether the GPS provider is asked as well as the network provider. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; below 1000 means a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
