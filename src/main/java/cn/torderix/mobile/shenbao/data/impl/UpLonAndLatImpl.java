/*
 * Collects a location upload on an UpLonAndLatHttp delegate. Username, type, longitude and
 * latitude as strings, mobile and passvityPhone are each forwarded unchanged, and every setter
 * returns this for chaining. getData then casts the inherited base result to WhatSuccessBean. This
 * class keeps none of these values itself, so getUsername reads back whatever the delegate last
 * stored.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.data.http.UpLonAndLatHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class UpLonAndLatImpl extends ABaseImpl implements UpLonAndLat {

    private MyApplication app;
    private UpLonAndLat http;

    /**
     * @see UpLonAndLat
     * @param app
     */
    public UpLonAndLatImpl(MyApplication app) {
        this.app = app;
        http = new UpLonAndLatHttp();
        setImplements(http, null, null);
    }

    /**
     * {@link UpLonAndLat}
     *
     * @see UpLonAndLat#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link UpLonAndLat}
     *
     * @see UpLonAndLat#setUsername(String)
     */
    @Override
    public UpLonAndLat setUsername(String username) {
        http.setUsername(username);
        return this;
    }

    /**
     * @see UpLonAndLat#setType(String)
     */
    @Override
    public UpLonAndLat setType(String type) {
        http.setType(type);
        return this;
    }

    /**
     * @see UpLonAndLat#setLon(String)
     */
    @Override
    public UpLonAndLat setLon(String lon) {
        // Longitude and latitude are strings here, unlike WeatherImpl, which takes doubles, so
        // callers must format the numbers before passing them in.
        http.setLon(lon);
        return this;
    }

    /**
     * @see UpLonAndLat#setLat(String)
     */
    @Override
    public UpLonAndLat setLat(String lat) {
        http.setLat(lat);
        return this;
    }

    /**
     * @see UpLonAndLat#setMobile(String)
     */
    @Override
    public UpLonAndLat setMobile(String mobile) {
        http.setMobile(mobile);
        return this;
    }

    /**
     * @see UpLonAndLat#setPassvityPhone(String)
     */
    @Override
    public UpLonAndLat setPassvityPhone(String passvityPhone) {
        http.setPassvityPhone(passvityPhone);
        return this;
    }

    @Override
    public WhatSuccessBean getData() throws Exception {
        // A non-null base result of another type throws ClassCastException at this cast.
        WhatSuccessBean bean = (WhatSuccessBean) super.getData();
        return bean;
    }

}
