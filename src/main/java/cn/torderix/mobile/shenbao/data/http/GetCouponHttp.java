/*
 * Requests a coupon selected by id and type for a user. getData() casts the inherited request()
 * result to CouponResponse and returns the single CouponBean read from "body".
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.GetCoupon;
import cn.torderix.mobile.shenbao.model.CouponBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class GetCouponHttp extends AAuLinkHttp implements GetCoupon {
	public GetCouponHttp() {
		// CouponResponse.class registered here is the type that getData() casts request()'s result
		// to.
		super(ZURL.getCoupon(), CouponResponse.class);
	}

	public GetCouponHttp(String username, char[] password) {
		this();
		this.setUsername(username);
	}

	@Key("username")
	private String username;

	@Override
	public GetCouponHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public CouponBean getData() throws Exception {
		// If the response has no "body", the getter returns null instead of throwing.
		CouponResponse response = (CouponResponse) request();
		return response.getBean();
	}

	public static class CouponResponse extends AuLinkResponse {
		@Key("body")
		private CouponBean bean;

		public CouponBean getBean() {
			return bean;
		}

		public void setBean(CouponBean bean) {
			this.bean = bean;
		}
	}

	/**
	 * id and type are set through setters that return GetCoupon, so chaining after them stays on
	 * the interface.
	 */
	@Key("id")
	private String id;

	@Override
	public GetCoupon setId(String id) {
		this.id = id;
		return this;
	}

	@Key("type")
	private String type;

	@Override
	public GetCoupon setType(String type) {
		this.type = type;
		return this;
	}

}
