/*
 * Sends an insurance update through InsuranceUpdateHttp. Items, name, date and dateEnd are passed
 * by chained setters to the HTTP object along with the username. getData returns the base result
 * cast to WhatSuccessBean, the same bean type that LoginImpl, PasswordUpdateImpl and others
 * return.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.InsuranceUpdate;
import cn.torderix.mobile.shenbao.data.http.InsuranceUpdateHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class InsuranceUpdateImpl extends ABaseImpl implements InsuranceUpdate{

	private MyApplication app;
	private InsuranceUpdate http;

	public InsuranceUpdateImpl(MyApplication app) {
		this.app = app;
		http = new InsuranceUpdateHttp();
		setImplements(http, null, null);
	}

	@Override
	public WhatSuccessBean getData() throws Exception {
		WhatSuccessBean bean = (WhatSuccessBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public InsuranceUpdateImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public InsuranceUpdate setItems(String items) {
		http.setItems(items);
		return this;
	}

	@Override
	public InsuranceUpdate setDate(long date) {
		http.setDate(date);
		return this;
	}

	@Override
	public InsuranceUpdate setName(String name) {
		http.setName(name);
		return this;
	}

	@Override
	public InsuranceUpdate setDateEnd(long dateEnd) {
		http.setDateEnd(dateEnd);
		return this;
	}

	
}
