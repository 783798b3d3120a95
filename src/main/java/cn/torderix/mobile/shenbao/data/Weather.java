/*
 * Chained request contract whose type is TYPE_LATLON or TYPE_CITY, with coordinates as doubles or
 * a city code; getData overrides the inherited method and returns an untyped Object.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

public interface Weather extends Username, AAWarehouseable {

	public static final int TYPE_LATLON = 1;
	public static final int TYPE_CITY = 2;

	public Weather setUsername(String username);

	public Weather setType(int type);

	public Weather setCityCode(String cityCode);

	public Weather setLat(double latitude);

	public Weather setLon(double longitude);

	@Override
	public Object getData() throws Exception;
}
