/*
 * Updates a car's basic details: car number, buy date, type id, engine and VIN. Each setter writes
 * to the delegate and returns this for chaining. getData casts the base class's result to a
 * WhatSuccessBean. BindCarImpl takes the same fields through its own delegate.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.BaseCarUpdate;
import cn.torderix.mobile.shenbao.data.http.BaseCarUpdateHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class BaseCarUpdateImpl extends ABaseImpl implements BaseCarUpdate {
    private MyApplication app;
    private BaseCarUpdate http;

    public BaseCarUpdateImpl(MyApplication app) {
        super();
        this.app = app;
        http = new BaseCarUpdateHttp();
        // Registers the delegate in the first of three slots, the other two null; the delegate
        // must be built first.
        super.setImplements(http, null, null);
    }

    @Override
    public WhatSuccessBean getData() throws Exception {
        // A mismatched result type throws ClassCastException; null passes through.
        WhatSuccessBean bean = (WhatSuccessBean) super.getData();
        return bean;
    }

    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * Returns the concrete BaseCarUpdateImpl, so chaining from this call keeps the implementation
     * type.
     */
    @Override
    public BaseCarUpdateImpl setUsername(String username) {
        http.setUsername(username);
        return this;
    }

    @Override
    public BaseCarUpdate setCarNo(String carNo) {
        this.http.setCarNo(carNo);
        return this;
    }

    /**
     * Buy date is a long forwarded unchanged; no unit or range is enforced here.
     */
    @Override
    public BaseCarUpdate setBuyDate(long buyDate) {
        this.http.setBuyDate(buyDate);
        return this;
    }

    @Override
    public BaseCarUpdate setTypeId(String typeId) {
        this.http.setTypeId(typeId);
        return this;
    }

    @Override
    public BaseCarUpdate setEngine(String engine) {
        this.http.setEngine(engine);
        return this;
    }

    @Override
    public BaseCarUpdate setVin(String vin) {
        this.http.setVin(vin);
        return this;
    }
}
