/*
 * Sends user feedback: the phone and suggestion text are forwarded to the delegate, and the base
 * class's result is cast to a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.FeedBack;
import cn.torderix.mobile.shenbao.data.http.FeedBackHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class FeedBackImpl extends ABaseImpl implements FeedBack {

	private MyApplication app;
	private FeedBack http;

	public FeedBackImpl(MyApplication app) {
		super();
		this.app = app;
		http = new FeedBackHttp();
		// The delegate is created first so that it, not null, is registered as the first argument.
		super.setImplements(http, null, null);
	}

	@Override
	public WhatSuccessBean getData()  throws Exception {
		// A result of another type throws ClassCastException; null passes through.
		WhatSuccessBean bean = (WhatSuccessBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public FeedBackImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	/**
	 * Phone and suggestions are Strings forwarded unchanged, with no format or length check here.
	 */
	@Override
	public FeedBack setPhone(String phone) {
		http.setPhone(phone);
		return this;
	}

	@Override
	public FeedBack setSuggestions(String suggestions) {
		http.setSuggestions(suggestions);
		return this;
	}

}
