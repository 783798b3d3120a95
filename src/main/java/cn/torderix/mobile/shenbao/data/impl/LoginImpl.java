/*
 * Logs in through LoginHttp. The username and password are written to the HTTP object and read
 * back from it, and getData returns the base result cast to WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Login;
import cn.torderix.mobile.shenbao.data.http.LoginHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class LoginImpl extends ABaseImpl implements Login{

	private MyApplication app;
	private Login http;

	public LoginImpl(MyApplication app) {
		this.app = app;
		http = new LoginHttp();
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
	public LoginImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public Login setPassword(String password) {
		http.setPassword(password);
		return this;
	}

	@Override
	public String getPassword() {
		return http.getPassword();
	}
	
}
