/*
 * Weather reply with getters only, so its fields are set by parsing, as MenuBaseActivity does with
 * JsonUtils.parseResponseDataJson.
 */
package cn.torderix.mobile.shenbao.model.response;

/**
 * Main-screen weather reply.
 */
public class MainWeatherResponseModel extends ResponseBaseModel {

	private String temperature;
	private String city;
	private String washCar;
	private String driveCar;
	private String astrictCar;
	/**
	 * 1-based weather icon index.
	 */
	private int weather;

	public String getTemperature() {
		return temperature;
	}

	public String getCity() {
		return city;
	}

	public String getWashCar() {
		return washCar;
	}

	public String getDriveCar() {
		return driveCar;
	}

	public String getAstrictCar() {
		return astrictCar;
	}

	/**
	 * If parsing never sets weather it stays 0, below the 1-based icon range, so a reader mapping
	 * it to an icon must check it.
	 */
	public int getWeather() {
		return weather;
	}

}
