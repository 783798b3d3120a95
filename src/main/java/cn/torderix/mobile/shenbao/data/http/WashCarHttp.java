/*
 * Fetches a page of car-wash shops filtered by position, city code, name and sort order. The list
 * of WashCarBean is parsed from the reply's "body" key. The constructor binds the shop-list
 * endpoint with WashCarResponse as the reply class. All filters are set through chained setters
 * before getData.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.WashCar;
import cn.torderix.mobile.shenbao.model.WashCarBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

/***
 * 洗车店列表
 */
public class WashCarHttp extends AAuLinkHttp implements WashCar {
	@Key("lon")
	private String lon;
	@Key("lat")
	private String lat;
	@Key("cityCode")
	private String cityCode; 
	@Key("sortOrder")
	private String sortOrder;
	@Key("name")
	private String name;
	/**
	 * A primitive int, so the request carries page 0 unless setPage is called.
	 */
	@Key("page")
	private int page; 

	public WashCarHttp() {
		super(ZURL.getWashCarShops(), WashCarResponse.class);
	}

	/**
	 * Runs this() first so the endpoint is set, then stores the username.
	 */
	public WashCarHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public WashCarHttp setUsername(String username) {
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
	public List<WashCarBean> getData() throws Exception {
		// Returns the parsed list as held by the response, which is null when the body is missing.
		WashCarResponse resp = (WashCarResponse) request();
		return resp.getBean();
	}

	public static class WashCarResponse extends AuLinkResponse {

		@Key("body")
		private List<WashCarBean> bean;

		public WashCarResponse() {
			super();
		}

		public List<WashCarBean> getBean() {
			return bean;
		}

		public void setBean(List<WashCarBean> bean) {
			this.bean = bean;
		}
	}

	@Override
	public WashCar setLon(String lon) {
		this.lon = lon;
		return this;
	}

	@Override
	public WashCar setLat(String lat) {
		this.lat = lat;
		return this;
	}

	@Override
	public WashCar setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	@Override
	public WashCar setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}

	@Override
	public WashCar setName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public WashCar setPage(int page) {
		this.page = page;
		return this;
	}

 
}
