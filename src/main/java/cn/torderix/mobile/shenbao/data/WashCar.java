/*
 * Chained request contract for a paged list of WashCarBean results, set by name, sort order, city
 * code, page number or longitude and latitude; getData returns the list or throws.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WashCarBean;

import java.util.List;

public interface WashCar extends Username, AAWarehouseable {
	public static final int TYPE_LATLON = 1;
	public static final int TYPE_CITY = 2;

	public List<WashCarBean> getData() throws Exception;

	public WashCar setUsername(String username);

	public WashCar setName(String name);

	public WashCar setSortOrder(String sortOrder);
	
	public WashCar setCityCode(String cityCode);

	public WashCar setPage(int page);

	public WashCar setLon(String lon);

	public WashCar setLat(String lat);

}
