/*
 * Fetches one CarBaseBean for a user. getData() calls the inherited request(), casts the result to
 * CarBaseResponse (the response class passed to super) and returns the object parsed from its
 * "body" key.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.CarBaseMessage;
import cn.torderix.mobile.shenbao.model.CarBaseBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CarBaseMessageHttp extends AAuLinkHttp implements CarBaseMessage {
	public CarBaseMessageHttp() {
		// getData() casts to CarBaseResponse because that class is registered here with the ZURL
		// endpoint, so the two must stay in step.
		super(ZURL.getCarBase(), CarBaseResponse.class);
	}
	public CarBaseMessageHttp(String username,char[] password){
		this();
		this.setUsername(username);
	}

	@Override
	public CarBaseMessageHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public CarBaseBean getData() throws Exception {
		// The cast holds only while the constructor keeps CarBaseResponse.class as the response
		// type.
		CarBaseResponse resp=(CarBaseResponse)request();
		return resp.getBean();
	}
	public static class CarBaseResponse extends AuLinkResponse {
		@Key("body")
		private CarBaseBean bean;
		public CarBaseBean getBean() {
			return bean;
		}

		public void setBean(CarBaseBean bean) {
			this.bean = bean;
		}
	}

}
