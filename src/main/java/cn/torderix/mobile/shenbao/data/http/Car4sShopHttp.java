/*
 * Requests a list of 4S shops filtered by province, city, name, page and cityCode. Each chained
 * setter stores its value in a field whose @Key annotation names the data key it maps to.
 * getData() then calls the inherited request() and casts the result to Car4SShopResponse, the
 * class handed to the super constructor, and returns the list read from its "body" key. Set the
 * filters before calling getData(), because each call reads whatever the fields hold at that
 * moment.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Car4sShop;
import cn.torderix.mobile.shenbao.model.Car4SShopBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class Car4sShopHttp extends AAuLinkHttp implements Car4sShop {
	public Car4sShopHttp() {
		// The ZURL endpoint and Car4SShopResponse.class are paired here, and getData() relies on
		// that pairing for its cast. Change both together.
		super(ZURL.getCar4sshop(), Car4SShopResponse.class);
	}

	public Car4sShopHttp(String username, char[] password) {
		this();
		this.setUsername(username);
	}

	@Key("username")
	private String username;

	@Override
	public Car4sShopHttp setUsername(String username) {
		// Passes the name to the inherited setter and returns this, so the call can chain with the
		// Car4sShop setters.
		super.setUsername(username);
		return this;
	}

	@Key("province")
	private String province;

	@Override
	public Car4sShop setProvince(String province) {
		this.province = province;
		return this;
	}

	@Key("city")
	private String city;

	@Override
	public Car4sShop setCity(String city) {
		this.city = city;
		return this;
	}
	@Override
	public List<Car4SShopBean> getData() throws Exception {
		Car4SShopResponse resp = (Car4SShopResponse) request();
		return resp.getBean();
	}

	public static class Car4SShopResponse extends AuLinkResponse {

		/**
		 * The "body" key fills this list, and it holds null until parsing assigns it.
		 */
		@Key("body")
		private List<Car4SShopBean> bean;

		public List<Car4SShopBean> getBean() {
			return bean;
		}

		public void setBean(List<Car4SShopBean> bean) {
			this.bean = bean;
		}

	}
	@Key("name")
	private String name;

	@Override
	public Car4sShop setName(String name) {
		this.name = name;
		return this;
	}
	@Key("page")
	private String page;

	@Override
	public Car4sShop setPage(String page) {
		this.page = page;
		return this;
	}

	@Key("cityCode")
	private String cityCode;

	@Override
	public Car4sShop setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}


}
