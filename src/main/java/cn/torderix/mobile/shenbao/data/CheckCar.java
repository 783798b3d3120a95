/*
 * Vehicle inspection site query: position is given as latitude and longitude strings or as a city
 * code, plus a name, a sort order and an int page. getData() returns a list of CheckCarBean.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.CheckCarBean;

import java.util.List;

/**
 * 查询验车
 */
public interface CheckCar extends AAWarehouseable, Username {
	/**
	 * These are the search modes for setType. That method takes a String, so callers must convert
	 * these ints.
	 */
	public static final int TYPE_LATLON = 1;
	public static final int TYPE_CITY = 2;
	
	public CheckCar setLat(String lat);
	public CheckCar setLon(String lon);
	public CheckCar setSortOrder(String sortOrder);
	public CheckCar setPage(int page);
	public CheckCar setType(String type);
	public CheckCar setName(String name);
	public CheckCar setCityCode(String cityCode);
	public List<CheckCarBean> getData() throws Exception;
	@Override
	public CheckCar setUsername(String username);
}
