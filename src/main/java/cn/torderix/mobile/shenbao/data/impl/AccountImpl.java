/*
 * Exposes account data through the Account interface. It registers a request delegate with the
 * base class, keeps the username only in that delegate, and casts the base class's getData result
 * to a single AccountBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Account;
import cn.torderix.mobile.shenbao.data.http.AccountHttp;
import cn.torderix.mobile.shenbao.model.AccountBean;

public class AccountImpl extends ABaseImpl implements Account {

	private MyApplication app;
	private Account http;

	public AccountImpl(MyApplication app) {
		super();
		this.app = app;
		http = new AccountHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public AccountBean getData() throws Exception {
		// A result of any other type throws ClassCastException here; a null result is returned as
		// is.
		AccountBean accountBean = (AccountBean) super.getData();
		return accountBean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AccountImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

}
