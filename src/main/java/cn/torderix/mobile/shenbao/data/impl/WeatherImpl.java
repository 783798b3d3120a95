/*
 * Sets up a weather request on a WeatherHttp delegate with a username, longitude and latitude as
 * doubles, a city code and an int type. Each setter forwards its value and returns this so the
 * calls chain, and getData returns the base result cast to WeatherBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Weather;
import cn.torderix.mobile.shenbao.data.http.WeatherHttp;
import cn.torderix.mobile.shenbao.model.WeatherBean;

public class WeatherImpl extends ABaseImpl implements Weather {

    private MyApplication app;
    private Weather http;

    /**
     * @see Weather
     * @param app
     */
    public WeatherImpl(MyApplication app) {
        this.app = app;
        http = new WeatherHttp();
        setImplements(http, null, null);
    }

    /**
     * @see Weather#getData()
     */
    @Override
    public WeatherBean getData() throws Exception {
        // A null base result passes through; any other object that is not a WeatherBean throws
        // ClassCastException here.
        WeatherBean weatherBean = (WeatherBean) super.getData();
        return weatherBean;
    }

    /**
     * {@link Weather}
     *
     * @see Weather#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link Weather}
     *
     * @see Weather#setUsername(String)
     */
    @Override
    public WeatherImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

    @Override
    public Weather setLon(double lon) {
        // This takes a double, unlike UpLonAndLatImpl, which takes strings. No range check is
        // done, so out-of-range coordinates reach the delegate unchanged.
        http.setLon(lon);
        return this;
    }

    @Override
    public Weather setLat(double lat) {
        http.setLat(lat);
        return this;
    }

    @Override
    public Weather setCityCode(String cityCode) {
        http.setCityCode(cityCode);
        return this;
    }

    @Override
    public Weather setType(int type) {
        http.setType(type);
        // 1当前车位置的天气2选中停车场的天气
        return this;
    }

}
