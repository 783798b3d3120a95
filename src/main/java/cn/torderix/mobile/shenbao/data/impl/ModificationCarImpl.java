/*
 * Fetches a paged list of ModificationBean entries through ModificationCarHttp. Callers chain
 * setters for lon and lat as strings, city code, sort order, name, part, page number and username,
 * and each one writes to the HTTP object. getData then returns the base result as a list.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.ModificationCar;
import cn.torderix.mobile.shenbao.data.http.ModificationCarHttp;
import cn.torderix.mobile.shenbao.model.ModificationBean;

import java.util.List;

public class ModificationCarImpl extends ABaseImpl implements ModificationCar{

	private MyApplication app;
	private ModificationCar http;

	public ModificationCarImpl(MyApplication app) {
		this.app = app;
		http = new ModificationCarHttp();
		setImplements(http, null, null);
	}

	@Override
	public List<ModificationBean> getData() throws Exception {
		// The cast to List<ModificationBean> is unchecked: only the list itself is checked, so an
		// element of another type surfaces later as a ClassCastException where it is read.
		List<ModificationBean> beans = (List<ModificationBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public ModificationCarImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public ModificationCar setLon(String lon) {
		http.setLon(lon);
		return this;
	}

	@Override
	public ModificationCar setLat(String lat) {
		http.setLat(lat);
		return this;
	}

	@Override
	public ModificationCar setCityCode(String cityCode) {
		http.setCityCode(cityCode);
		return this;
	}

	@Override
	public ModificationCar setSortOrder(String sortOrder) {
		http.setSortOrder(sortOrder);
		return this;
	}

	@Override
	public ModificationCar setName(String name) {
		http.setName(name);
		return this;
	}

	@Override
	public ModificationCar setPage(int page) {
		http.setPage(page);
		return this;
	}

	@Override
	public ModificationCar setPart(String part) {
		http.setPart(part);
		return this;
	}
	

	
}
