/*
 * Changes a password through PasswordUpdateHttp. The username, old password, new password, a type
 * and a code are forwarded by chained setters to the HTTP object, and getData returns the base
 * result cast to WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.data.http.PasswordUpdateHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class PasswordUpdateImpl extends ABaseImpl implements PasswordUpdate{

	private MyApplication app;
	private PasswordUpdate http;

	public PasswordUpdateImpl(MyApplication app) {
		this.app = app;
		http = new PasswordUpdateHttp();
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
	public PasswordUpdateImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public PasswordUpdate setOldPassword(String oldPassword) {
		http.setOldPassword(oldPassword);
		return this;
	}

	@Override
	public PasswordUpdate setNewPassword(String newPassword) {
		http.setNewPassword(newPassword);
		return this;
	}

	@Override
	public PasswordUpdate setType(String type) {
		http.setType(type);
		return this;
	}

	@Override
	public PasswordUpdate setCode(String code) {
		http.setCode(code);
		return this;
	}
	
	
}
