/*
 * Dealer shop query filtered by province, city, name, page and city code, all as strings.
 * getData() returns a list of Car4SShopBean. It matches AgentData but has no type filter.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.Car4SShopBean;

import java.util.List;

/**
 * 4s店
 *
 */

public interface Car4sShop extends AAWarehouseable, Username {
	public Car4sShop setProvince(String province);
	public Car4sShop setCity(String city);
	public Car4sShop setName(String name);
	public Car4sShop setPage(String page);
	public Car4sShop setCityCode(String cityCode);
	public List<Car4SShopBean> getData() throws Exception;
	@Override
	public Car4sShop setUsername(String username);
}
