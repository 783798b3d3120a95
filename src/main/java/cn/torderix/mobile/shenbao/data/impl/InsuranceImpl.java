/*
 * Fetches an InsuranceBean through InsuranceHttp. The username, the only parameter, goes straight
 * to the HTTP object, and getData casts the base result to InsuranceBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Insurance;
import cn.torderix.mobile.shenbao.data.http.InsuranceHttp;
import cn.torderix.mobile.shenbao.model.InsuranceBean;

public class InsuranceImpl extends ABaseImpl implements Insurance{

	private MyApplication app;
	private Insurance http;

	public InsuranceImpl(MyApplication app) {
		this.app = app;
		http = new InsuranceHttp();
		// Only the HTTP source is registered; no disk source or saver is given.
		setImplements(http, null, null);
	}

	@Override
	public InsuranceBean getData() throws Exception {
		InsuranceBean bean = (InsuranceBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public InsuranceImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

}
