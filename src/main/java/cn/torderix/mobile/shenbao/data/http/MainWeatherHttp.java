/*
 * Gets weather for a position held as double lon and lat in @Key fields. getData() casts the
 * inherited request() result to MainWeatherResponse and returns the MainWeatherBean under "body".
 * Set both coordinates before calling getData().
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.MainWeather;
import cn.torderix.mobile.shenbao.model.MainWeatherBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class MainWeatherHttp extends AAuLinkHttp implements MainWeather {

	/**
	 * Primitive doubles hold 0.0 when unset, so a missing setLon or setLat goes out as a zero
	 * coordinate.
	 */
	@Key("lon")
	private double lon;

	@Override
	public MainWeather setLon(double lon) {
		this.lon = lon;
		return this;
	}

	@Key("lat")
	private double lat;

	@Override
	public MainWeather setLat(double lat) {
		this.lat = lat;
		return this;
	}

	public MainWeatherHttp() {
		super(ZURL.getMainWeather(), MainWeatherResponse.class);
	}

	/**
	 * Only the name is applied, after this() has fixed the endpoint and response class.
	 */
	public MainWeatherHttp(String name, char[] password) {
		this();
		this.setUsername(name);
	}

	@Override
	public MainWeatherHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public MainWeatherBean getData() throws Exception {
		// The cast matches MainWeatherResponse.class given in the no-argument constructor.
		MainWeatherResponse resp=(MainWeatherResponse) request();
		return resp.getBean();
	}
	public static class MainWeatherResponse extends AuLinkResponse {
		@Key("body")
		private MainWeatherBean bean;
		public MainWeatherBean getBean() {
			return bean;
		}

		public void setBean(MainWeatherBean bean) {
			this.bean = bean;
		}
	}

}
