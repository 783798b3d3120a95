/*
 * Assembles a violation query on a ViolationQueryHttp delegate by forwarding the username, plate
 * number, engine number and VIN. It returns the base result cast to ViolationBean, whose error
 * message and detail list are filled from the parsed response.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.ViolationQuery;
import cn.torderix.mobile.shenbao.data.http.ViolationQueryHttp;
import cn.torderix.mobile.shenbao.model.ViolationBean;

/**
 * "我的爱车"部分
 * @see ViolationQuery
 *
 */
public class ViolationQueryImpl extends ABaseImpl implements ViolationQuery {

    private MyApplication app;
    private ViolationQuery http;

    /**
     * @see ViolationQuery
     * @param app
     */
    public ViolationQueryImpl(MyApplication app) {
        this.app = app;
        http = new ViolationQueryHttp();
        setImplements(http, null, null);
    }

    /**
     * @see ViolationQuery#getData()
     */
    @Override
    public ViolationBean getData() throws Exception {
        // The cast throws ClassCastException for any other non-null type. Callers need to check
        // both getErrmessage and getDetails, either of which is null when its key was absent.
        ViolationBean bean = (ViolationBean) super.getData();
        return bean;
    }

    /**
     * {@link ViolationQuery}
     *
     * @see ViolationQuery#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link ViolationQuery}
     *
     * @see ViolationQuery#setUsername(String)
     */
    @Override
    public ViolationQueryImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

    @Override
    public ViolationQuery setCarNo(String carNo) {
        // Each setter passes its string on unchanged, with no format check here, so an empty or
        // malformed plate number reaches the delegate as it is.
        http.setCarNo(carNo);
        return this;
    }

    @Override
    public ViolationQuery setEngineNo(String engineNo) {
        http.setEngineNo(engineNo);
        return this;
    }

    @Override
    public ViolationQuery setVin(String vin) {
        http.setVin(vin);
        return this;
    }

}
