package com.android.pc.util;

import java.math.BigDecimal;

public class GpsExchangeUtils {
	private static double M_PI = 3.14159265358979324;
	/**
	 * This is pi times 3000/180, about 52.36, and scales the coordinates inside the BD-09 sin/cos
	 * offsets.
	 */
	private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

	/**
	 * GCJ-02 to BD-09
	 * 
	 * @describe 将 GCJ-02 坐标转换成 BD-09 坐标
	 * @param gg_lon
	 * @param gg_lat
	 * @return
	 */
	public static String gcj2bd(double gg_lon, double gg_lat) {
		double x = gg_lon, y = gg_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		double bd_lon = z * Math.cos(theta) + 0.0065;
		double bd_lat = z * Math.sin(theta) + 0.006;

		// The result is "lon,lat", longitude first.
		String ss = bd_lon + "," + bd_lat;
		return ss;
	}

	/**
	 * BD-09 to GCJ-02
	 * 
	 * @describe 将 BD-09 坐标转换成 GCJ-02 坐标
	 * @param bd_lon
	 * @param bd_lat
	 * @return
	 */
	public static String bd2gcj(double bd_lon, double bd_lat) {
		// This undoes gcj2bd in reverse order: it removes the fixed shift first, then the
		// perturbation. The perturbation is evaluated at the shifted point, so a round trip comes
		// back close but not exact.
		double x = bd_lon - 0.0065, y = bd_lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
		double gg_lon = z * Math.cos(theta);
		double gg_lat = z * Math.sin(theta);

		String bb = gg_lon + "," + gg_lat;
		return bb;
	}

	/**
	 * 计算两个点的距离
	 */
	public static String calDistance(double longitude, double latitude,
			double lng, double lat) {
		// The radius is in metres, so s below is in metres.
		double EARTH_RADIUS = 6378137;
		double radLat1 = rad(latitude);
		double radLat2 = rad(lat);
		double a = radLat1 - radLat2;
		double b = rad(longitude) - rad(lng);

		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));

		s = s * EARTH_RADIUS;
		// Rounds to four decimals, for example 1234.56789 becomes 1234.5679.
		s = round(s * 10000) / 10000.0;

		String s1 = "";
		// Below 1000 m the int cast drops the fraction, so 999.9 gives "999米".
		if (s < 1000) {
			s1 = (int) s + "米";// 精度到米
		} else {
			// 精度到千米
			BigDecimal bd = new BigDecimal(s);
			// ROUND_HALF_UP, so 1250 m gives "1.3千米". Dividing by 1000 always
			// terminates, so the divide without a scale does not throw.
			s1 = bd.divide(new BigDecimal(1000))
					.setScale(1, BigDecimal.ROUND_HALF_UP)
					.doubleValue() + "千米";
		}
		return s1;
	}

	static double rad(double d) {
		return d * M_PI / 180.0;
	}

	static double round(double d) {
		// Ties round toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
		return Math.floor(0.5 + d);
	}
}
