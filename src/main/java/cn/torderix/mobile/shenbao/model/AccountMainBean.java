/*
 * Holds home-screen data parsed from a response, with each @Key field filled from the JSON key it
 * names. The fields are a weather code, air quality, driving and car-wash values as text,
 * temperature, car and POI addresses, and a Position. Sixteen distinct int constants sit beside
 * wheatherCode, which is the only int field.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * 主页bean
 *
 */
public class AccountMainBean implements ABaseBean {

    /**
     * The constants are not listed in numeric order, but they cover every value from 1 to 16
     * exactly once. A code outside 1..16, or the 0 an int field keeps when its key is missing,
     * matches none of them.
     */
    public static final int DUOYUN = 12;
    public static final int QING = 11;
    public static final int WU = 10;
    public static final int XUE = 9;
    public static final int BAOXUE = 1;
    public static final int DAFENG = 3;
    public static final int LONGJUANFENG = 2;
    public static final int QINGYE = 4;
    public static final int YU = 5;
    public static final int TAIFENG = 6;
    public static final int DAYU = 7;
    public static final int WUMAI = 8;
    public static final int LEI = 13;
    public static final int LEIZHENYU = 14;
    public static final int YUJIAXUE = 16;
    public static final int BINGBAO = 15;

    /**
     * The key spelling wheatherCode must match the response exactly; renaming it here alone would
     * stop the field from being filled.
     */
    @Key("wheatherCode")
    private int wheatherCode;
    @Key("airQuality")
    private String airQuality;
    @Key("drivingPower")
    private String drivingPower;
    @Key("drivingTip")
    private String drivingTip;
    @Key("washCarPower")
    private String washCarPower;
    @Key("temperature")
    private String temperature;
    @Key("carAddress")
    private String carAddress;
    @Key("poiAddress")
    private String poiAddress;
    @Key("position")
    private Position position;

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(String airQuality) {
        this.airQuality = airQuality;
    }

    public String getDrivingPower() {
        return drivingPower;
    }

    public void setDrivingPower(String drivingPower) {
        this.drivingPower = drivingPower;
    }

    public String getDrivingTip() {
        return drivingTip;
    }

    public void setDrivingTip(String drivingTip) {
        this.drivingTip = drivingTip;
    }

    public String getWashCarPower() {
        return washCarPower;
    }

    public void setWashCarPower(String washCarPower) {
        this.washCarPower = washCarPower;
    }

    /**
     * This returns 0 when the parsed response had no wheatherCode key, because int fields default
     * to zero.
     */
    public int getWheatherCode() {
        return wheatherCode;
    }

    public void setWheatherCode(int wheatherCode) {
        this.wheatherCode = wheatherCode;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

}
