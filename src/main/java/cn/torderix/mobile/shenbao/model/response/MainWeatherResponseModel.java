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

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWashCar() {
		return washCar;
	}

	public void setWashCar(String washCar) {
		this.washCar = washCar;
	}

	public String getDriveCar() {
		return driveCar;
	}

	public void setDriveCar(String driveCar) {
		this.driveCar = driveCar;
	}

	public String getAstrictCar() {
		return astrictCar;
	}

	public void setAstrictCar(String astrictCar) {
		this.astrictCar = astrictCar;
	}

	public int getWeather() {
		return weather;
	}

	public void setWeather(int weather) {
		this.weather = weather;
	}

}
