package com.android.pc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.pc.ioc.model.BaiduMapVO;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.math.BigDecimal;

/**
 * Every member is static, and the class keeps no state between calls.
 */
public class Handler_BaiDuMap {
	/**
	 * 在地图上显示一个点
	 * 
	 * @param context
	 *            ：引用this
	 * @param latitude
	 *            ：地址纬度
	 * @param longitude
	 *            ：地址经度
	 * @param title
	 *            ：位置标题
	 * @param content
	 *            ：位置内容
	 * @param zoom
	 *            ：缩放级别
	 * @param src
	 *            ：公司或者应用名称
	 * @return
	 */
	public static BaiduMapVO markerOnMap(Context context, String latitude,
			String longitude, String title, String content, int zoom,
			String src) {
		// The default flag 0 and its message are overwritten on every path below, either by a
		// validation branch or by the launch attempt.
		BaiduMapVO bv = new BaiduMapVO();
		bv.setBdFlag(0);
		bv.setBdMessage("调用失败");
		// Only the first failing check is reported. For example, with both latitude and title
		// empty the result is flag 3, not 8.
		if (context == null) {
			bv.setBdFlag(2);
			bv.setBdMessage("引用视图为空");
		} else if (EmptyUtil.isNullOrEmpty(latitude)) {
			bv.setBdFlag(3);
			bv.setBdMessage("纬度为空");
		} else if (EmptyUtil.isNullOrEmpty(longitude)) {
			bv.setBdFlag(4);
			bv.setBdMessage("经度为空");
		} else if (EmptyUtil.isNullOrEmpty(title)) {
			bv.setBdFlag(8);
			bv.setBdMessage("位置标题为空");
		} else if (EmptyUtil.isNullOrEmpty(content)) {
			bv.setBdFlag(9);
			bv.setBdMessage("位置内容为空");
		} else if (EmptyUtil.isNullOrEmpty(src)) {
			bv.setBdFlag(10);
			bv.setBdMessage("公司或者应用名称为空");
		} else {
			try {
				StringBuffer sbf = new StringBuffer();
				sbf.append("intent://map/marker?location=");
				sbf.append(latitude);
				sbf.append(",");
				sbf.append(longitude);
				sbf.append("&title=");
				sbf.append(title);
				sbf.append("&content=");
				sbf.append(content);
				sbf.append("&zoom=");
				// Zoom outside 3 to 20 leaves the value empty. For example, zoom 15 gives
				// "&zoom=15", but 2 or 21 gives "&zoom=". The other values are appended exactly as
				// passed.
				sbf.append(zoom <= 2 || zoom >= 21 ? "" : zoom);
				sbf.append("&src=");
				sbf.append(src);
				sbf.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				// Intent.getIntent parses the assembled text. If parsing fails it throws, and the
				// catch below turns that into flag -1.
				Intent intent = Intent.getIntent(sbf.toString());
				if (isInstalled(context, "com.baidu.BaiduMap")) {
					// Flag 1 is set before startActivity. If starting throws, the catch overwrites
					// it with -1.
					bv.setBdFlag(1);
					bv.setBdMessage("调用成功");
					context.startActivity(intent);
				} else {
					bv.setBdFlag(20);
					bv.setBdMessage("没有安装百度地图客户端");
				}
			} catch (Exception e) {
				bv.setBdFlag(-1);
				bv.setBdMessage("调用异常");
				e.printStackTrace();
			}
		}
		return bv;
	}

	/**
	 * 搜索POI，通过关键字
	 * 
	 * @param context
	 *            ：引用this
	 * @param latitude
	 *            :地址纬度
	 * @param longitude
	 *            地址经度
	 * @param poiName
	 *            ：兴趣点名称或者几何类型：如音乐厅、小学等
	 * @param radius
	 *            ：查询半径
	 * @param zoom
	 *            ：缩放级别
	 * @param region
	 *            ：查询区域
	 * @param src
	 *            ：公司或者应用名称
	 * @return
	 */
	public static BaiduMapVO searchPoi(Context context, String latitude,
			String longitude, String poiName, int radius, int zoom,
			String region, String src) {
		BaiduMapVO bv = new BaiduMapVO();
		bv.setBdFlag(0);
		bv.setBdMessage("调用失败");
		if (context == null) {
			bv.setBdFlag(2);
			bv.setBdMessage("引用视图为空");
		} else if (EmptyUtil.isNullOrEmpty(latitude)) {
			bv.setBdFlag(3);
			bv.setBdMessage("纬度为空");
		} else if (EmptyUtil.isNullOrEmpty(longitude)) {
			bv.setBdFlag(4);
			bv.setBdMessage("经度为空");
		} else if (EmptyUtil.isNullOrEmpty(poiName)) {
			// Flag 5 is also used by poiDetail and routeDirection, so the flag alone does not say
			// which argument was empty.
			bv.setBdFlag(5);
			bv.setBdMessage("poi不能为空");
		} else if (EmptyUtil.isNullOrEmpty(region)) {
			bv.setBdFlag(7);
			bv.setBdMessage("区域为空");
		} else if (EmptyUtil.isNullOrEmpty(src)) {
			bv.setBdFlag(10);
			bv.setBdMessage("公司或者应用名称为空");
		} else {
			try {
				StringBuffer sbf = new StringBuffer();
				// Unlike markerOnMap, this URI needs no title or content. The radius is appended
				// as given, with no range check.
				sbf.append("intent://map/place/search?query=");
				sbf.append(poiName);
				sbf.append("&location=");
				sbf.append(latitude);
				sbf.append(",");
				sbf.append(longitude);
				sbf.append("&radius=");
				sbf.append(radius);
				sbf.append("&region=");
				sbf.append(region);
				sbf.append("&zoom=");
				sbf.append(zoom <= 2 || zoom >= 21 ? "" : zoom);
				sbf.append("&src=");
				sbf.append(src);
				sbf.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Intent intent = Intent.getIntent(sbf.toString());
				if (isInstalled(context, "com.baidu.BaiduMap")) {
					bv.setBdFlag(1);
					bv.setBdMessage("调用成功");
					context.startActivity(intent);
				} else {
					bv.setBdFlag(20);
					bv.setBdMessage("没有安装百度地图客户端");
				}
			} catch (Exception e) {
				bv.setBdFlag(-1);
				bv.setBdMessage("调用异常");
				e.printStackTrace();
			}
		}
		return bv;
	}

	/**
	 * poi、公交站、地铁站的详情，通过关键字
	 * 
	 * @param context
	 *            ：引用this
	 * @param poiUID
	 *            :poi的uid
	 * @param zoom
	 *            缩放级别
	 * @param src
	 *            ：公司或者应用名称
	 * @return
	 */
	public static BaiduMapVO poiDetail(Context context, String poiUID,
			int zoom, String src) {
		BaiduMapVO bv = new BaiduMapVO();
		bv.setBdFlag(0);
		bv.setBdMessage("调用失败");
		if (context == null) {
			bv.setBdFlag(2);
			bv.setBdMessage("引用视图为空");
		} else if (EmptyUtil.isNullOrEmpty(poiUID)) {
			bv.setBdFlag(5);
			bv.setBdMessage("poi不能为空");
		} else if (EmptyUtil.isNullOrEmpty(src)) {
			bv.setBdFlag(10);
			bv.setBdMessage("公司或者应用名称为空");
		} else {
			try {
				StringBuffer sbf = new StringBuffer();
				sbf.append("intent://map/place/detail?uid=");
				sbf.append(poiUID);
				sbf.append("&zoom=");
				sbf.append(zoom <= 2 || zoom >= 21 ? "" : zoom);
				sbf.append("&src=");
				sbf.append(src);
				sbf.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Intent intent = Intent.getIntent(sbf.toString());
				if (isInstalled(context, "com.baidu.BaiduMap")) {
					bv.setBdFlag(1);
					bv.setBdMessage("调用成功");
					context.startActivity(intent);
				} else {
					bv.setBdFlag(20);
					bv.setBdMessage("没有安装百度地图客户端");
				}
			} catch (Exception e) {
				bv.setBdFlag(-1);
				bv.setBdMessage("调用异常");
				e.printStackTrace();
			}
		}
		return bv;
	}

	/**
	 * 公交、地铁、公交+地铁、步行的路线规划，不支持驾车
	 * 
	 * @param context
	 *            :引用this
	 * @param lineName
	 *            :路线名
	 * @param region
	 *            ：查询区域
	 * @param zoom
	 *            ：缩放级别
	 * @param src
	 *            ：公司或者应用名称
	 * @return
	 */
	public static BaiduMapVO lineDirection(Context context, String region,
			String lineName, int zoom, String src) {
		BaiduMapVO bv = new BaiduMapVO();
		bv.setBdFlag(0);
		bv.setBdMessage("调用失败");
		if (context == null) {
			bv.setBdFlag(2);
			bv.setBdMessage("引用视图为空");
		} else if (EmptyUtil.isNullOrEmpty(region)) {
			bv.setBdFlag(7);
			bv.setBdMessage("区域为空");
		} else if (EmptyUtil.isNullOrEmpty(lineName)) {
			bv.setBdFlag(11);
			bv.setBdMessage("路线名不能为空");
		} else if (EmptyUtil.isNullOrEmpty(src)) {
			bv.setBdFlag(10);
			bv.setBdMessage("公司或者应用名称为空");
		} else {
			try {
				StringBuffer sbf = new StringBuffer();
				// The line URI carries only region and name plus zoom and src. This method takes
				// region before lineName in its parameter list.
				sbf.append("intent://map/line?region=");
				sbf.append(region);
				sbf.append("&name=");
				sbf.append(lineName);
				sbf.append("&zoom=");
				sbf.append(zoom <= 2 || zoom >= 21 ? "" : zoom);
				sbf.append("&src=");
				sbf.append(src);
				sbf.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Intent intent = Intent.getIntent(sbf.toString());
				if (isInstalled(context, "com.baidu.BaiduMap")) {
					bv.setBdFlag(1);
					bv.setBdMessage("调用成功");
					context.startActivity(intent);
				} else {
					bv.setBdFlag(20);
					bv.setBdMessage("没有安装百度地图客户端");
				}
			} catch (Exception e) {
				bv.setBdFlag(-1);
				bv.setBdMessage("调用异常");
				e.printStackTrace();
			}
		}
		return bv;
	}

	/**
	 * 支持公交、地铁、公交+地铁、步行、驾车的路线规划
	 * 
	 * @param context
	 *            ：引用this
	 * @param originalLatitude
	 *            ：起点纬度
	 * @param originalLongitude
	 *            ：起点经度
	 * @param originalName
	 *            ：起点名称
	 * @param destination
	 *            ：终端站名，可以为地铁站、公交站以及市/区级名称，终端和起点中间用|隔开，例如：天安门|北京市
	 * @param mode
	 *            ：导航模式
	 * @param zoom
	 *            ：缩放级别
	 * @param region
	 *            ：查询区域，例如：北京市
	 * @return
	 */
	public static BaiduMapVO routeDirection(Context context,
			String originalLatitude, String originalLongitude,
			String originalName, String destination, String region, String mode,
			int zoom) {
		// In the signature, region comes before mode.
		BaiduMapVO bv = new BaiduMapVO();
		bv.setBdFlag(0);
		bv.setBdMessage("调用失败");
		if (context == null) {
			bv.setBdFlag(2);
			bv.setBdMessage("引用视图为空");
		} else if (EmptyUtil.isNullOrEmpty(originalLatitude)) {
			bv.setBdFlag(3);
			bv.setBdMessage("纬度为空");
		} else if (EmptyUtil.isNullOrEmpty(originalLongitude)) {
			bv.setBdFlag(4);
			bv.setBdMessage("经度为空");
		} else if (EmptyUtil.isNullOrEmpty(originalName)) {
			// An empty origin name reports flag 5 with the poi message, the same pair used for
			// empty poi names in the other methods.
			bv.setBdFlag(5);
			bv.setBdMessage("poi不能为空");
		} else if (EmptyUtil.isNullOrEmpty(destination)) {
			bv.setBdFlag(6);
			bv.setBdMessage("目的地为空");
		} else if (EmptyUtil.isNullOrEmpty(region)) {
			// There is no src check here because this method has no src argument. Region is the
			// last required value.
			bv.setBdFlag(7);
			bv.setBdMessage("区域为空");
		} else {
			try {
				StringBuffer sbf = new StringBuffer();
				sbf.append("intent://map/direction?origin=latlng:");
				sbf.append(originalLatitude);
				sbf.append(",");
				sbf.append(originalLongitude);
				sbf.append("|name:");
				sbf.append(originalName);
				sbf.append("&destination=");
				sbf.append(destination);
				sbf.append("&mode=");
				// A null or empty mode falls back to "driving", which makes mode the only text
				// argument allowed to be empty.
				sbf.append(EmptyUtil.isNullOrEmpty(mode) ? "driving" : mode);
				sbf.append("&zoom=");
				sbf.append(zoom <= 2 || zoom >= 21 ? "" : zoom);
				sbf.append("&region=");
				sbf.append(region);
				// The fixed referer and the intent suffix come in one literal, so this URI ends
				// without a src parameter.
				sbf.append("&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				Intent intent = Intent.getIntent(sbf.toString());
				if (isInstalled(context, "com.baidu.BaiduMap")) {
					bv.setBdFlag(1);
					bv.setBdMessage("调用成功");
					context.startActivity(intent);
				} else {
					bv.setBdFlag(20);
					bv.setBdMessage("没有安装百度地图客户端");
				}
			} catch (Exception e) {
				bv.setBdFlag(-1);
				bv.setBdMessage("调用异常");
				e.printStackTrace();
			}
		}
		return bv;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package, and that case becomes
	 * false. Any other exception reaches the caller's catch and yields flag -1.
	 */
	private static boolean isInstalled(Context context, String packageName) {
		// The package counts as installed when the package manager knows it.
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getDistance(LatLng longLatng1, LatLng longLatng2) {
		String str_dis = "";
		// The result is treated as meters. Below 1000 it is cut to whole meters, so 999.7 gives "
		// 距离：999m".
		double distance = DistanceUtil.getDistance(longLatng1, longLatng2);
		if (distance < 1000) {
			str_dis = "  距离：" + (int) distance + "m";
		} else {
			// new BigDecimal(double) keeps the exact binary value, and dividing by 1000 always
			// terminates, so divide without a scale does not throw. For example, 1250 becomes
			// 1.25, then rounds half up to 1.3, giving "  距离：1.3km".
			BigDecimal bd = new BigDecimal(distance);
			// 换算成千米，保留一位小数，四舍五入
			distance = bd.divide(new BigDecimal(1000))
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			str_dis = "  距离：" + distance + "km";
		}
		return str_dis;
	}
	
}
