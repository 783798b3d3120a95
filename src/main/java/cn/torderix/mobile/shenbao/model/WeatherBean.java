/*
 * Holds one weather record parsed from JSON, where each @Key string names the JSON member that the
 * Google HTTP client parser writes into the field. Renaming a Java field therefore leaves the wire
 * format alone, but changing a key string does not. The same type nests inside weatherList, so one
 * parsed object can carry top-level values alongside a list of further records. Plain getters and
 * setters expose every field without checks.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

import java.util.List;

public class WeatherBean implements ABaseBean {
	/**
	 * result, date and weather are primitives, so when the JSON omits them they keep their Java
	 * defaults of 0 rather than becoming null.
	 */
	@Key("result")
	private int result;
	@Key("date")
	private long date;
	@Key("weather")
	private int weather;
	@Key("city")
	private String city = "";
	@Key("temperatureL")
	private String temperatureL = "";
	@Key("temperatureH")
	private String temperatureH = "";
	@Key("temperature")
	private String temperature = "";
	@Key("washCar")
	private String washCar = "";
	@Key("driveCar")
	private String driveCar = "";
	@Key("astrictCar")
	private String astrictCar = "";
	@Key("light")
	private String light = "";
	@Key("wind")
	private String wind = "";
	@Key("updateDate")
	private String updateDate = "";
	/**
	 * weatherList has no initial value and stays null when the JSON omits it. Each nested entry is
	 * a full WeatherBean, and its own weatherList may likewise be null.
	 */
	@Key("weatherList")
	private List<WeatherBean> weatherList;
	@Key("weatherText")
	private String weatherText = "";
	@Key("day")
	private String day = "";

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getWeather() {
		return weather;
	}

	public void setWeather(int weather) {
		this.weather = weather;
	}

	public String getTemperatureL() {
		return temperatureL;
	}

	public void setTemperatureL(String temperatureL) {
		this.temperatureL = temperatureL;
	}

	public String getTemperatureH() {
		return temperatureH;
	}

	public void setTemperatureH(String temperatureH) {
		this.temperatureH = temperatureH;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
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

	public String getLight() {
		return light;
	}

	public void setLight(String light) {
		this.light = light;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public List<WeatherBean> getWeatherList() {
		return weatherList;
	}

	public void setWeatherList(List<WeatherBean> weatherList) {
		this.weatherList = weatherList;
	}

	public String getWeatherText() {
		return weatherText;
	}

	public void setWeatherText(String weatherText) {
		this.weatherText = weatherText;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

}
