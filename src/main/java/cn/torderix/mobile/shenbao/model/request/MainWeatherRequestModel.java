/*
 * Weather request body: the constructor sets the inherited username and companyCode plus the
 * position as latitude and longitude text.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the main-screen weather request.
 */
public class MainWeatherRequestModel extends RequestCommonModel {
	private String lat;
	private String lon;

	public MainWeatherRequestModel(String username, String lat, String lon,
			String companyCode) {
		this.username = username;
		this.lat = lat;
		this.lon = lon;
		this.companyCode = companyCode;
	}

}
