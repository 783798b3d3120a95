/*
 * Queries traffic violations for a car identified by plate number, engine number and VIN. It
 * returns the ViolationBean parsed from the reply's "body" key. The constructor binds the
 * violation endpoint with ViolationResponse as the reply class. The three identifiers are filled
 * through chained setters and go out as null when left unset.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.ViolationQuery;
import cn.torderix.mobile.shenbao.model.ViolationBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 违章查询
 */
public class ViolationQueryHttp extends AAuLinkHttp implements ViolationQuery {
	@Key("carNo")
	private String carNo;
	@Key("engineNo")
	private String engineNo;
	@Key("vin")
	private String vin;

	public ViolationQueryHttp() {
		super(ZURL.getViolation(), ViolationResponse.class);
	}

	/**
	 * Chains to this() so the endpoint is fixed before the username is set.
	 */
	public ViolationQueryHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public ViolationQueryHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	/***
	 * 返回数据
	 * 
	 * @return 数据
	 * @throws Exception
	 */
	@Override
	public ViolationBean getData() throws Exception {
		// Casts to ViolationResponse, the class registered in the constructor, and returns its
		// bean, or null if the reply had no body.
		ViolationResponse resp = (ViolationResponse) request();
		return resp.getBean();
	}

	/***
	 * 违章查询
	 */
	public static class ViolationResponse extends AuLinkResponse {

		@Key("body")
		private ViolationBean bean;

		public ViolationResponse() {
			super();
		}

		public ViolationBean getBean() {
			return bean;
		}

		public void setBean(ViolationBean bean) {
			this.bean = bean;
		}
	}

	@Override
	public ViolationQuery setCarNo(String carNo) {
		this.carNo = carNo;
		return this;
	}

	@Override
	public ViolationQuery setEngineNo(String engineNo) {
		this.engineNo = engineNo;
		return this;
	}

	@Override
	public ViolationQuery setVin(String vin) {
		this.vin = vin;
		return this;
	}
}
