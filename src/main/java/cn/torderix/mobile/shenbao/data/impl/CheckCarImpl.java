/*
 * Finds car check services by position, city code, sort order, name, type and page. Each setter
 * forwards its value to the delegate and returns this. getData casts the base class's result to a
 * List of CheckCarBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.CheckCar;
import cn.torderix.mobile.shenbao.data.http.CheckCarHttp;
import cn.torderix.mobile.shenbao.model.CheckCarBean;

import java.util.List;

public class CheckCarImpl extends ABaseImpl implements CheckCar {
	private MyApplication app;
	private CheckCar http;

	public CheckCarImpl(MyApplication app) {
		super();
		this.app = app;
		http = new CheckCarHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public List<CheckCarBean> getData() throws Exception{
		@SuppressWarnings("unchecked")
		List<CheckCarBean> beans = (List<CheckCarBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CheckCarImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	/**
	 * Longitude and latitude are Strings forwarded without parsing.
	 */
	@Override
	public CheckCar setLon(String lon) {
		http.setLon(lon);
		return this;
	}

	@Override
	public CheckCar setLat(String lat) {
		http.setLat(lat);
		return this;
	}

	@Override
	public CheckCar setCityCode(String cityCode) {
		http.setCityCode(cityCode);
		return this;
	}

	/**
	 * The sort order is passed as given; no allowed values are enforced here.
	 */
	@Override
	public CheckCar setSortOrder(String sortOrder) {
		http.setSortOrder(sortOrder);
		return this;
	}

	@Override
	public CheckCar setName(String name) {
		http.setName(name);
		return this;
	}

	/**
	 * Page is an int here, unlike the String page in AgentDataImpl and Car4sShopImpl, and no bound
	 * is checked.
	 */
	@Override
	public CheckCar setPage(int page) {
		http.setPage(page);
		return this;
	}

	@Override
	public CheckCar setType(String type) {
		http.setType(type);
		return this;
	}

}
