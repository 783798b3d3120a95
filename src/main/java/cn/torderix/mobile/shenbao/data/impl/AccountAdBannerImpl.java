/*
 * Adapts a request delegate to the AccountAdBanner interface. The constructor builds the delegate
 * and registers it with the base class. The setters copy the username and type onto that delegate.
 * getData casts whatever the base class returns to a list of banner beans.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AccountAdBanner;
import cn.torderix.mobile.shenbao.data.http.AccountAdBannerHttp;
import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;

import java.util.List;

public class AccountAdBannerImpl extends ABaseImpl implements AccountAdBanner {
	private MyApplication app;
	/**
	 * Declared as the interface type, so only AccountAdBanner methods are reachable on it; the
	 * username and type live here, not in this class.
	 */
	private AccountAdBanner http;

	public AccountAdBannerImpl(MyApplication app) {
		super();
		this.app = app;
		// Created before setImplements so the base class is handed a non-null delegate; swapping
		// the two lines would register null.
		http = new AccountAdBannerHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public List<AccountAdBannerBean> getData() throws Exception {
		@SuppressWarnings("unchecked")
		List<AccountAdBannerBean> beans = (List<AccountAdBannerBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AccountAdBannerImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public AccountAdBanner setType(int type) {
		http.setType(type);
		return this;
	}
}
