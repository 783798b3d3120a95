/*
 * Requests an SMS through a GetSmsHttp object wrapped by the shared base class. Callers chain
 * setUsername, setMobile and setType, which write straight to that HTTP object, then call getData
 * to get a GetSmsBean. The HTTP object is the only source handed to the base.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.data.http.GetSmsHttp;
import cn.torderix.mobile.shenbao.model.GetSmsBean;

public class GetSmsImpl extends ABaseImpl implements GetSms {

	private MyApplication app;
	private GetSms http;

	public GetSmsImpl(MyApplication app) {
		this.app = app;
		http = new GetSmsHttp();
		// The two nulls leave the slots that PushMessageImpl fills with a disk source and a saver
		// empty, so the base has only the HTTP source.
		setImplements(http, null, null);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public GetSmsImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public GetSmsBean getData() throws Exception {
		// A non-null base result of another type throws ClassCastException here, while null passes
		// the cast and is returned as is.
		GetSmsBean bean = (GetSmsBean) super.getData();
		return bean;
	}

	@Override
	public GetSms setMobile(String mobile) {
		http.setMobile(mobile);
		return this;
	}

	@Override
	public GetSms setType(String type) {
		http.setType(type);
		return this;
	}

}
