/*
 * Fetches a car's base record for a user. The username is the only parameter and is kept in the
 * delegate; getData casts the base class's result to a CarBaseBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.CarBaseMessage;
import cn.torderix.mobile.shenbao.data.http.CarBaseMessageHttp;
import cn.torderix.mobile.shenbao.model.CarBaseBean;

public class CarBaseMessageImpl extends ABaseImpl implements CarBaseMessage {

	private MyApplication app;
	private CarBaseMessage http;

	public CarBaseMessageImpl(MyApplication app) {
		super();
		this.app = app;
		http = new CarBaseMessageHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public CarBaseBean getData() throws Exception {
		// Throws ClassCastException if the base yields another type; null is returned unchanged.
		CarBaseBean carBaseBean = (CarBaseBean) super.getData();
		return carBaseBean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public CarBaseMessageImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

}
