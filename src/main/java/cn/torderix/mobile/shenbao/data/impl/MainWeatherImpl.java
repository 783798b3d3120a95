/*
 * Fetches a MainWeatherBean for a position through MainWeatherHttp. Longitude and latitude arrive
 * as doubles and, with the username, are forwarded to the HTTP object before getData casts the
 * base result.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.MainWeather;
import cn.torderix.mobile.shenbao.data.http.MainWeatherHttp;
import cn.torderix.mobile.shenbao.model.MainWeatherBean;

public class MainWeatherImpl extends ABaseImpl implements MainWeather{

	private MyApplication app;
	private MainWeather http;

	public MainWeatherImpl(MyApplication app) {
		this.app = app;
		http = new MainWeatherHttp();
		setImplements(http, null, null);
	}

	@Override
	public MainWeatherBean getData() throws Exception {
		MainWeatherBean weatherBean = (MainWeatherBean) super.getData();
		return weatherBean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public MainWeatherImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public MainWeather setLon(double lon) {
		http.setLon(lon);
		return this;
	}

	@Override
	public MainWeather setLat(double lat) {
		http.setLat(lat);
		return this;
	}

}
