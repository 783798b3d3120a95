/*
 * Searches car 4S shops by province, city, city code, name and page, all Strings forwarded to the
 * delegate. getData casts the base class's result to a List of Car4SShopBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Car4sShop;
import cn.torderix.mobile.shenbao.data.http.Car4sShopHttp;
import cn.torderix.mobile.shenbao.model.Car4SShopBean;

import java.util.List;

public class Car4sShopImpl extends ABaseImpl implements Car4sShop {

	private MyApplication app;
	/**
	 * Typed as the interface; every search value set here lives only in this delegate.
	 */
	private Car4sShop http;

	public Car4sShopImpl(MyApplication app) {
		super();
		this.app = app;
		http = new Car4sShopHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public List<Car4SShopBean> getData() throws Exception {
		@SuppressWarnings("unchecked")
		List<Car4SShopBean> beans = (List<Car4SShopBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public Car4sShopImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public Car4sShop setProvince(String province) {
		http.setProvince(province);
		return this;
	}

	@Override
	public Car4sShop setCity(String city) {
		http.setCity(city);
		return this;
	}

	@Override
	public Car4sShop setName(String name) {
		http.setName(name);
		return this;
	}

	/**
	 * Page stays a String here and is neither parsed nor bounded.
	 */
	@Override
	public Car4sShop setPage(String page) {
		http.setPage(page);
		return this;
	}

	/**
	 * City code is kept apart from city; both can be set, and this class does not check that they
	 * agree.
	 */
	@Override
	public Car4sShop setCityCode(String cityCode) {
		http.setCityCode(cityCode);
		return this;
	}

}
