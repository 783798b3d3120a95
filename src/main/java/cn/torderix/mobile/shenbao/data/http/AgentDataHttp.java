/*
 * Queries agents using the city, name, province, type, page and cityCode values set through
 * chained setters, and reads the response "body" as a list of AgentBean. All of these are strings,
 * so any left unset are simply omitted from the body.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AgentData;
import cn.torderix.mobile.shenbao.model.AgentBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class AgentDataHttp extends AAuLinkHttp implements AgentData {
	@Key("city")
	private String city;
	@Key("name")
	private String name;
	@Key("province")
	private String province;
	@Key("type")
	private String type;
	@Key("page")
	private String page;
	/**
	 * This field shares the key "username" with the inherited one, but setUsername writes only the
	 * inherited field. This one stays null, so getMapParams skips it and the key carries the
	 * inherited value.
	 */
	@Key("username")
	private String username;
	@Key("cityCode")
	private String cityCode;
	public AgentDataHttp() {
		super(ZURL.getAgent(), AgentDataResponse.class);
	}

	@Override
	public AgentDataHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public AgentData setProvince(String province) {
		this.province = province;
		return this;
	}
	@Override
	public AgentData setPage(String page) {
		this.page = page;
		return this;
	}
	@Override
	public AgentData setType(String type) {
		this.type = type;
		return this;
	}
	@Override
	public AgentData setCity(String city) {
		this.city = city;
		return this;
	}
	@Override
	public AgentData setName(String name) {
		this.name = name;
		return this;
	}
	@Override
	public AgentData setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	public static class AgentDataResponse extends AuLinkResponse{
		@Key("body")
		private List<AgentBean> beans;

		public List<AgentBean> getBeans() {
			return beans;
		}

		public void setBeans(List<AgentBean> beans) {
			this.beans = beans;
		}
		
	}

	@Override
	public List<AgentBean> getData() throws Exception {
		// The cast matches AgentDataResponse, which the constructor registers. Each call sends a
		// fresh request with the filters as they stand at that moment.
		AgentDataResponse resp = (AgentDataResponse) request();
		return resp.getBeans();
	}
	
}
