/*
 * Registers a new user through RegisnewuserHttp. The mobile, password, code and username are
 * forwarded by chained setters to the HTTP object, and getData returns the base result cast to
 * WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Regisnewuser;
import cn.torderix.mobile.shenbao.data.http.RegisnewuserHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class RegisnewuserImpl extends ABaseImpl implements Regisnewuser{

	private MyApplication app;
	private Regisnewuser http;

	public RegisnewuserImpl(MyApplication app) {
		this.app = app;
		http = new RegisnewuserHttp();
		setImplements(http, null, null);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public RegisnewuserImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public WhatSuccessBean getData() throws Exception {
		WhatSuccessBean bean = (WhatSuccessBean) super.getData();
		return bean;
	}

	@Override
	public Regisnewuser setMobile(String mobile) {
		// The mobile is forwarded as a string without format checks, in the same way as in
		// GetSmsImpl.
		http.setMobile(mobile);
		return this;
	}

	@Override
	public Regisnewuser setPassword(String possword) {
		// The value is forwarded unchanged, with no length or empty check in this class.
		http.setPassword(possword);
		return this;
	}

	@Override
	public Regisnewuser setCode(String code) {
		http.setCode(code);
		return this;
	}

	
	
	
}
