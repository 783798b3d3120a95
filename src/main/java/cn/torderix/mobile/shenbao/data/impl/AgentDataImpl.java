/*
 * Queries agent records by filter values: province, city, city code, name, type and page, each
 * forwarded as a String to the delegate. getData casts the base class's result to a List of
 * AgentBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AgentData;
import cn.torderix.mobile.shenbao.data.http.AgentDataHttp;
import cn.torderix.mobile.shenbao.model.AgentBean;

import java.util.List;

public class AgentDataImpl extends ABaseImpl implements AgentData{
	private MyApplication app;
	/**
	 * Typed as the interface, so only AgentData methods are reachable on it; every filter value is
	 * held here.
	 */
	private AgentData http;

	public AgentDataImpl(MyApplication app) {
		super();
		this.app = app;
		http = new AgentDataHttp();
		super.setImplements(http, null,null);
	}

	@Override
	public List<AgentBean> getData() throws Exception{
		@SuppressWarnings("unchecked")
		List<AgentBean> beans = (List<AgentBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AgentData setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public AgentData setProvince(String province) {
		http.setProvince(province);
		return this;
	}

	@Override
	public AgentData setCity(String city) {
		http.setCity(city);
		return this;
	}

	@Override
	public AgentData setName(String name) {
		http.setName(name);
		return this;
	}

	@Override
	public AgentData setType(String type) {
		http.setType(type);
		return this;
	}

	/**
	 * Page is a String and is not parsed or range-checked here; CheckCarImpl takes its page as an
	 * int instead.
	 */
	@Override
	public AgentData setPage(String page) {
		http.setPage(page);
		return this;
	}

	@Override
	public AgentData setCityCode(String cityCode) {
		http.setCityCode(cityCode);
		return this;
	}
}
