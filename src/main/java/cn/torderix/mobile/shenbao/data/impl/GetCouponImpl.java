/*
 * Claims a coupon for a user by coupon id and type, both forwarded to the delegate registered with
 * the base class. The base result is cast to a CouponBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.GetCoupon;
import cn.torderix.mobile.shenbao.data.http.GetCouponHttp;
import cn.torderix.mobile.shenbao.model.CouponBean;

public class GetCouponImpl extends ABaseImpl implements GetCoupon {
	private MyApplication app;
	private GetCoupon http;

	public GetCouponImpl(MyApplication app) {
		super();
		this.app = app;
		http = new GetCouponHttp();
		super.setImplements(http, null, null);
	}

	@Override
	public CouponBean getData() throws Exception{
		// Throws ClassCastException if the base result is another type; null is returned as is.
		CouponBean bean = (CouponBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public GetCouponImpl setUsername(String username) {
		http.setUsername(username);
		return this;
	}

	@Override
	public GetCoupon setId(String id) {
		http.setId(id);
		return this;
	}

	/**
	 * Type is a String here, whereas AppraiseQueryImpl and AccountAdBannerImpl take an int.
	 */
	@Override
	public GetCoupon setType(String type) {
		http.setType(type);
		return this;
	}

}
