/*
 * Builds a car-wash store search on a WashCarHttp delegate. Longitude, latitude, city code, sort
 * order, store name and page number are forwarded to it, and every setter returns this so the
 * query can be chained. getData returns the base result as a list of WashCarBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.WashCar;
import cn.torderix.mobile.shenbao.data.http.WashCarHttp;
import cn.torderix.mobile.shenbao.model.WashCarBean;

import java.util.List;

/**
 * "洗车"部分
 * @see WashCar
 *
 */
public class WashCarImpl extends ABaseImpl implements WashCar {

    private MyApplication app;
    private WashCar http;

    /**
     * @see WashCar
     * @param app
     */
    public WashCarImpl(MyApplication app) {
        this.app = app;
        http = new WashCarHttp();
        setImplements(http, null, null);
    }

    /**
     * @see WashCar#getData()
     */
    @Override
    public List<WashCarBean> getData() throws Exception {
        // Casting to List<WashCarBean> checks only that the result is a List, because element
        // types are erased at runtime. A list holding other objects passes this line and fails
        // with ClassCastException only when an element is read as a WashCarBean.
        List<WashCarBean> beans = (List<WashCarBean>) super.getData();
        return beans;
    }

    /**
     * {@link WashCar}
     *
     * @see WashCar#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link WashCar}
     *
     * @see WashCar#setUsername(String)
     */
    @Override
    public WashCarImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

    /**
     * 经度
     */
    @Override
    public WashCar setLon(String lon) {
        http.setLon(lon);
        return this;
    }

    /**
     * 纬度
     */
    @Override
    public WashCar setLat(String lat) {
        http.setLat(lat);
        return this;
    }

    /**
     * 当前城市
     */
    @Override
    public WashCar setCityCode(String cityCode) {
        http.setCityCode(cityCode);
        return this;
    }

    /**
     * 是否按距离排序
     */
    @Override
    public WashCar setSortOrder(String sortOrder) {
        http.setSortOrder(sortOrder);
        return this;
    }

    /**
     * 输入门店名称
     */
    @Override
    public WashCar setName(String name) {
        http.setName(name);
        return this;
    }

    /**
     * 当前第几页
     */
    @Override
    public WashCar setPage(int page) {
        // Page is the only int parameter; there is no range check, so zero or negative values go
        // straight to the delegate.
        http.setPage(page);
        return this;
    }

}
