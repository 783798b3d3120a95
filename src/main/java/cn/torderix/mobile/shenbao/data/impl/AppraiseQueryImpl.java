/*
 * Looks up an appraisal by id and type for a user. All three values are forwarded to the delegate
 * registered with the base class, and the base result is cast to an AppraiseBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AppraiseQuery;
import cn.torderix.mobile.shenbao.data.http.AppraiseQueryHttp;
import cn.torderix.mobile.shenbao.model.AppraiseBean;

public class AppraiseQueryImpl extends ABaseImpl implements AppraiseQuery {

	private MyApplication app;
	private AppraiseQuery http;

	public AppraiseQueryImpl(MyApplication app) {
		super();
		this.app = app;
		http = new AppraiseQueryHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public AppraiseBean getData()  throws Exception {
		// Throws ClassCastException if the base class yields another type; null is returned as is.
		AppraiseBean bean = (AppraiseBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AppraiseQueryImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public AppraiseQuery setId(String id) {
		http.setId(id);
		return this;
	}

	/**
	 * Type is an int here, while id is a String; both are forwarded unchanged.
	 */
	@Override
	public AppraiseQuery setType(int type) {
		http.setType(type);
		return this;
	}

}
