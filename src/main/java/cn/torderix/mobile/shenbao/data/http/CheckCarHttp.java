/*
 * Queries car-inspection shops near a position, with optional filters. lon, lat, cityCode,
 * sortOrder, name, page and type are set through chained CheckCar setters into @Key fields.
 * getData() then casts the inherited request() result to CheckCarResponse and returns the list
 * under "body". Call the setters before getData(), because the request uses the current field
 * values.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.CheckCar;
import cn.torderix.mobile.shenbao.model.CheckCarBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class CheckCarHttp extends AAuLinkHttp implements CheckCar{
	public CheckCarHttp() {
		// The endpoint and CheckCarResponse.class chosen here are the pair that getData()'s cast
		// assumes.
		super(ZURL.getCheckCarShops(), CheckCarResponse.class);
	}
	public CheckCarHttp(String username,char[] password){
		this();
		this.setUsername(username);
	}
	@Override
	public CheckCarHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public List<CheckCarBean> getData() throws Exception {
		CheckCarResponse resp=(CheckCarResponse)request();
		return resp.getBean();
	}
	/**
	 * The coordinates are kept as Strings, so callers format the numbers themselves.
	 * MainWeatherHttp takes doubles instead.
	 */
	@Key("lon")
	private String lon;

	@Override
	public CheckCar setLon(String lon) {
		this.lon = lon;
		return this;
	}
	@Key("lat")
	private String lat;

	@Override
	public CheckCar setLat(String lat) {
		this.lat = lat;
		return this;
	}
	@Key("cityCode")
	private String cityCode;

	@Override
	public CheckCar setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}
	@Key("sortOrder")
	private String sortOrder;

	@Override
	public CheckCar setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}
	@Key("name")
	private String name;

	@Override
	public CheckCar setName(String name) {
		this.name = name;
		return this;
	}
	/**
	 * page is a primitive int, so it holds 0 if setPage is never called, never null.
	 */
	@Key("page")
	private int page;

	@Override
	public CheckCar setPage(int page) {
		this.page = page;
		return this;
	}
	@Key("type")
	private String type;

	@Override
	public CheckCar setType(String type) {
		this.type = type;
		return this;
	}
	public static class CheckCarResponse extends AuLinkResponse {
		/**
		 * The shop list comes from the "body" key and is null until parsing assigns it.
		 */
		@Key("body")
		private List<CheckCarBean> bean;
		public List<CheckCarBean> getBean() {
			return bean;
		}
		public void setBean(List<CheckCarBean> bean) {
			this.bean = bean;
		}
		
	}

}
