/*
 * Searches modification shops near a position, with optional filters. lon, lat, cityCode,
 * sortOrder, name, page and part are held in @Key fields and set through chained ModificationCar
 * setters. getData() casts the inherited request() result to ModificationCarResponse and returns
 * the ModificationBean list under "body". Because getData() reads the fields at call time, set the
 * filters first.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.ModificationCar;
import cn.torderix.mobile.shenbao.model.ModificationBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class ModificationCarHttp extends AAuLinkHttp implements ModificationCar{
	public ModificationCarHttp() {
		// ModificationCarResponse.class paired here with the ZURL endpoint is the type getData()
		// casts to, so change both together.
		super(ZURL.getModificationCar(), ModificationCarResponse.class);
	}
	public ModificationCarHttp(String username,char[] password){
		this();
		this.setUsername(username);
	}
	@Override
	public ModificationCarHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public List<ModificationBean> getData() throws Exception {
		// A response without "body" gives back null, not an empty list, so callers must check for
		// null before iterating.
		ModificationCarResponse resp=(ModificationCarResponse)request();
		return resp.getBean();
	}
	/**
	 * The coordinates are Strings, as in CheckCarHttp, so any number formatting is left to the
	 * caller.
	 */
	@Key("lon")
	private String lon;

	@Override
	public ModificationCar setLon(String lon) {
		this.lon = lon;
		return this;
	}

	@Key("lat")
	private String lat;

	@Override
	public ModificationCar setLat(String lat) {
		this.lat = lat;
		return this;
	}
	@Key("cityCode")
	private String cityCode;

	@Override
	public ModificationCar setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}
	@Key("sortOrder")
	private String sortOrder;

	@Override
	public ModificationCar setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
		return this;
	}
	@Key("name")
	private String name;

	@Override
	public ModificationCar setName(String name) {
		this.name = name;
		return this;
	}
	/**
	 * page is an int that defaults to 0 when setPage is not called. Car4sShopHttp keeps page as a
	 * String.
	 */
	@Key("page")
	private int page;

	@Override
	public ModificationCar setPage(int page) {
		this.page = page;
		return this;
	}
	/**
	 * part is a filter this class has and CheckCarHttp lacks. CheckCarHttp uses type in its place.
	 */
	@Key("part")
	private String part;

	@Override
	public ModificationCar setPart(String part) {
		this.part = part;
		return this;
	}
	public static class ModificationCarResponse extends AuLinkResponse {
		/**
		 * The "body" key fills this list during parsing.
		 */
		@Key("body")
		private List<ModificationBean> bean;
		public List<ModificationBean> getBean() {
			return bean;
		}
		public void setBean(List<ModificationBean> bean) {
			this.bean = bean;
		}
		
	}
}
