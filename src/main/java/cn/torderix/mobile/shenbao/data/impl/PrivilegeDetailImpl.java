/*
 * Forwards a username, an id and a type to PrivilegeDetailHttp, then returns the base getData
 * result cast to PrivilegeDetailBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.PrivilegeDetail;
import cn.torderix.mobile.shenbao.data.http.PrivilegeDetailHttp;
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;

/**
 * Detail lookup by id and type.
 */
public class PrivilegeDetailImpl extends ABaseImpl implements PrivilegeDetail{

	private MyApplication app;
	/**
	 * This HTTP object is the only source registered with the base, and every setter writes to it.
	 */
	private PrivilegeDetail http;

	public PrivilegeDetailImpl(MyApplication app) {
		this.app = app;
		http = new PrivilegeDetailHttp();
		setImplements(http, null, null);
	}

	@Override
	public PrivilegeDetailBean getData() throws Exception {
		// A non-null result of another type throws ClassCastException, while null is returned
		// unchanged.
		PrivilegeDetailBean bean = (PrivilegeDetailBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public PrivilegeDetailImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public PrivilegeDetail setId(String id) {
		http.setId(id);
		return this;
	}

	@Override
	public PrivilegeDetail setType(String type) {
		http.setType(type);
		return this;
	}
	
	
}
