/*
 * Car modification product query: latitude and longitude strings, name, part, sort order, city
 * code and an int page go in through chained setters, and getData() returns a list of
 * ModificationBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.ModificationBean;

import java.util.List;

/**
 * 查询改装车品
 */
public interface ModificationCar extends AAWarehouseable, Username {
	public ModificationCar setLat(String lat);
	public ModificationCar setLon(String lon);
	public ModificationCar setName(String name);
	public ModificationCar setPart(String part);
	public ModificationCar setPage(int page);
	public ModificationCar setSortOrder(String sortOrder);
	public ModificationCar setCityCode(String cityCode);
	
	public List<ModificationBean> getData() throws Exception;
	
	@Override
	public ModificationCar setUsername(String username);
}
