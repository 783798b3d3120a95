/*
 * Fetches car models for a user. The username is held by the delegate, and the base class's result
 * is cast to an array of CarModelBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.CarModel;
import cn.torderix.mobile.shenbao.data.http.CarModelHttp;
import cn.torderix.mobile.shenbao.model.CarModelBean;

public class CarModelImpl extends ABaseImpl implements CarModel {

	private MyApplication app;
	private CarModel http;

	public CarModelImpl(MyApplication app) {
		super();
		this.app = app;
		http = new CarModelHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public CarModelBean[] getData() throws Exception {
		// Array casts are checked at runtime, so the result must be a real CarModelBean[] (or
		// subtype array); an Object[] throws ClassCastException. This differs from the unchecked
		// List casts.
		CarModelBean[] beans = (CarModelBean[]) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CarModelImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

}
