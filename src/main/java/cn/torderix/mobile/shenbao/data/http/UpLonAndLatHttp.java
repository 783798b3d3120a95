/*
 * Uploads a location (longitude, latitude and location type) together with a mobile number and a
 * second phone number, and returns the success reply. The constructor binds the upload endpoint
 * with WhatSuccessResponse. Every location field is a String filled through a chained setter.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

/***
 * 上传经纬度
 */
public class UpLonAndLatHttp extends AAuLinkHttp implements UpLonAndLat {
	@Key("mobile")
	private String mobile;
	@Key("passvityPhone")
	private String passvityPhone;
	/**
	 * 定位类型
	 */
	@Key("type")
	private String type;
	@Key("lon")
	private String lon;
	@Key("lat")
	private String lat;

	/**
	 * ZURL接口路径和返回类型
	 */
	public UpLonAndLatHttp() {
		super(ZURL.getUplonandlat(), WhatSuccessResponse.class);
	}

	/**
	 * Sets only the username; the coordinates, type and phone numbers stay null until their
	 * setters are called.
	 */
	public UpLonAndLatHttp(String username) {
		this();
		setUsername(username);

	}

	@Override
	public UpLonAndLatHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public UpLonAndLat setType(String type) {
		this.type = type;
		return this;
	}

	@Override
	public UpLonAndLat setLon(String lon) {
		this.lon = lon;
		return this;
	}

	@Override
	public UpLonAndLat setLat(String lat) {
		this.lat = lat;
		return this;
	}

	@Override
	public UpLonAndLat setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	@Override
	public UpLonAndLat setPassvityPhone(String passvityPhone) {
		this.passvityPhone = passvityPhone;
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		// Synchronized, so one instance never has two uploads in flight at once; the cast matches
		// the registered reply class.
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}
}
