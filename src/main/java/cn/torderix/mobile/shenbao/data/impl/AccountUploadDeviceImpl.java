/*
 * Carries device details for a user. The username, OS type and device number given to the setters
 * are stored on the delegate registered with the base class. getData casts the base class's result
 * to a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AccountUploadDevice;
import cn.torderix.mobile.shenbao.data.http.AccountUploadDeviceHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class AccountUploadDeviceImpl extends ABaseImpl implements AccountUploadDevice {
    private MyApplication app;
    private AccountUploadDevice http;

    public AccountUploadDeviceImpl(MyApplication app) {
        super();
        this.app =app;
        // Built before setImplements so the base class receives this delegate rather than null.
        http = new AccountUploadDeviceHttp();
        super.setImplements(http, null, null);
    }


    @Override
    public WhatSuccessBean getData()throws Exception {
        // A non-matching result type throws ClassCastException; null is returned unchanged.
        WhatSuccessBean wsb = (WhatSuccessBean)super.getData();
        return wsb;
    }

    @Override
    public AccountUploadDevice setUsername(String username) {
        http.setUsername(username);
        return this;
    }

    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * OS type and device number are plain Strings passed through without checks.
     */
    @Override
    public AccountUploadDevice setOsType(String osType) {
        http.setOsType(osType);
        return this;
    }

    @Override
    public AccountUploadDevice setDeviceNo(String deviceNo) {
        http.setDeviceNo(deviceNo);
        return this;
    }

}
