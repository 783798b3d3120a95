/*
 * Home screen weather query by latitude and longitude as doubles. getData() returns a plain
 * Object, so callers must cast the result.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 首页天气数据
 */

public interface MainWeather extends AAWarehouseable, Username {
	
	@Override
	public MainWeather setUsername(String username);
	public MainWeather setLat(double lat);
	public MainWeather setLon(double lon);
	
	@Override
	public Object getData() throws Exception;
}
