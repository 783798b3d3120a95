// Stand-in for the Baidu map SDK, written from the app's calls.
package com.baidu.mapapi.map;

/**
 * The position shown by the my-location layer. Only the latitude is kept; the builder takes the
 * other values and drops them.
 */
public class MyLocationData {

	public final double latitude;

	MyLocationData(double latitude) {
		this.latitude = latitude;
	}

	public static class Builder {
		private double latitude;

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude);
		}
	}
}
