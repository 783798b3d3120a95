/*
 * Fetches car models for a user as an array. getData() casts the result of the inherited request()
 * to CarModelResponse, the class given to super, and returns the CarModelBean[] bound from "body".
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.CarModel;
import cn.torderix.mobile.shenbao.model.CarModelBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CarModelHttp extends AAuLinkHttp implements CarModel {
	public CarModelHttp() {
	// Fixes the endpoint and response class that getData()'s cast depends on.
	super(ZURL.getCarModel(), CarModelResponse.class);
	}
	public CarModelHttp(String name,char[] password){
		this();
		this.setUsername(name);
	}
	@Override
	public CarModelHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	public static class CarModelResponse extends AuLinkResponse {
		@Key("body")
		private CarModelBean[] bean;
		public CarModelBean[] getBean() {
			return bean;
		}
		public void setBean(CarModelBean[] bean) {
			this.bean = bean;
		}
	}
	@Override
	public CarModelBean[] getData() throws Exception {
		CarModelResponse resp=(CarModelResponse) request();
		return resp.getBean();
	}
}
