/*
 * Pairs the ZURL insurance endpoint with InsuranceResponse. getData() casts the inherited
 * request() result to that class and returns the InsuranceBean under "body".
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Insurance;
import cn.torderix.mobile.shenbao.model.InsuranceBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/**
 * Reads the user's insurance record.
 */
public class InsuranceHttp extends AAuLinkHttp implements Insurance {
	public InsuranceHttp() {
		// getData() casts only to InsuranceResponse, so a different class here breaks the cast.
		super(ZURL.getInsurance(), InsuranceResponse.class);
	}

	public InsuranceHttp(String username, char[] password) {
		this();
		this.setUsername(username);
	}
	@Override
	public InsuranceHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public InsuranceBean getData() throws Exception {
		// Returns null when the response carries no "body" value.
		InsuranceResponse resp=(InsuranceResponse) request();
		return resp.getBean();
	}
	public static class InsuranceResponse extends AuLinkResponse {
		@Key("body")
		private InsuranceBean bean;

		public InsuranceBean getBean() {
			return bean;
		}

		public void setBean(InsuranceBean bean) {
			this.bean = bean;
		}
	}

}
