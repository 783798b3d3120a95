/*
 * Fetches weather data for a point, given by city code or by longitude and latitude, plus a type,
 * and returns the WeatherBean parsed from the reply's "body" key. The constructor binds the
 * weather endpoint with WeatherResponse. The setters fill the @Key fields and return the instance
 * for chaining.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Weather;
import cn.torderix.mobile.shenbao.model.WeatherBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 天气接口
 */
public class WeatherHttp extends AAuLinkHttp implements Weather {
	@Key("cityCode")
	private String cityCode;
	/**
	 * A primitive int, so it is sent as 0 when setType is not called.
	 */
	@Key("type")
	private int type;
	/**
	 * The coordinates are doubles, so unset values go out as 0.0 rather than being left out.
	 */
	@Key("lon")
	private double lon;
	@Key("lat")
	private double lat;

	/***
	 * 天气接口
	 */
	public WeatherHttp() {
		super(ZURL.getWeahter(), WeatherResponse.class);
	}

	public WeatherHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public WeatherHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	/***
	 * 获取指定点 天气数据对象
	 * 
	 * @return 天气数据对象
	 * @throws Exception
	 */
	@Override
	public WeatherBean getData() throws Exception {
		// The cast holds because WeatherResponse was registered as the reply class; returns null
		// if no body was parsed.
		WeatherResponse resp = (WeatherResponse) request();
		return resp.getBean();
	}

	/***
	 * 天气返回参数
	 */
	public static class WeatherResponse extends AuLinkResponse {

		@Key("body")
		private WeatherBean bean;

		public WeatherResponse() {
			super();
		}

		public WeatherBean getBean() {
			return bean;
		}

		public void setBean(WeatherBean bean) {
			this.bean = bean;
		}
	}

	@Override
	public Weather setLon(double lon) {
		this.lon = lon;
		return this;
	}

	@Override
	public Weather setLat(double lat) {
		this.lat = lat;
		return this;
	}

	@Override
	public Weather setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}

	@Override
	public Weather setType(int type) {
		this.type = type;
		return this;
	}
}
