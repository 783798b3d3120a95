/*
 * Submits an assistance request with position, address and remark. The values are forwarded to the
 * delegate registered with the base class, and the base result is cast to a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AssistantSubmit;
import cn.torderix.mobile.shenbao.data.http.AssistantSubmitHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class AssistantSubmitImpl extends ABaseImpl implements AssistantSubmit {
	private MyApplication app;
	private AssistantSubmit http;

	public AssistantSubmitImpl(MyApplication app) {
		super();
		this.app = app;
		http = new AssistantSubmitHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public WhatSuccessBean getData()  throws Exception {
		// Throws ClassCastException if the base result is another type; null is returned
		// unchanged.
		WhatSuccessBean bean = (WhatSuccessBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AssistantSubmitImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	/**
	 * Longitude and latitude are Strings passed through without parsing, so a malformed coordinate
	 * is not caught in this class.
	 */
	@Override
	public AssistantSubmit setLon(String lon) {
		http.setLon(lon);
		return this;
	}

	@Override
	public AssistantSubmit setLat(String lat) {
		http.setLat(lat);
		return this;
	}

	/**
	 * Remark and address are free text forwarded as given.
	 */
	@Override
	public AssistantSubmit setRemark(String remark) {
		http.setRemark(remark);
		return this;
	}

	@Override
	public AssistantSubmit setAddress(String address) {
		http.setAddress(address);
		return this;
	}

}
