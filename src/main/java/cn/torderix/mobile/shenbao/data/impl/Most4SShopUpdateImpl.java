/*
 * Submits an update identified by an id through Most4SShopUpdateHttp. The username and id are set
 * on the HTTP object, and getData returns the base result cast to WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Most4SShopUpdate;
import cn.torderix.mobile.shenbao.data.http.Most4SShopUpdateHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class Most4SShopUpdateImpl extends ABaseImpl implements Most4SShopUpdate{

	private MyApplication app;
	private Most4SShopUpdate http;

	public Most4SShopUpdateImpl(MyApplication app) {
		this.app = app;
		http = new Most4SShopUpdateHttp();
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
	public Most4SShopUpdateImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public Most4SShopUpdate setId(String id) {
		http.setId(id);
		return this;
	}
	
	
}
