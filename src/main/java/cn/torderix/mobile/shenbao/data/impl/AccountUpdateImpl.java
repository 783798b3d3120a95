/*
 * Collects the fields of an account update and turns the base class's result into a
 * WhatSuccessBean. Each setter forwards its value straight to the delegate built in the
 * constructor and returns this, so calls can be chained, e.g. setName(n).setSex(s).setPhoneNum(p).
 * No field is held or validated in this class itself.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AccountUpdate;
import cn.torderix.mobile.shenbao.data.http.AccountUpdateHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class AccountUpdateImpl extends ABaseImpl implements AccountUpdate {

    private MyApplication app;
    private AccountUpdate http;

    public AccountUpdateImpl(MyApplication app) {
        super();
        this.app = app;
        http = new AccountUpdateHttp();
        // The delegate fills the first of three arguments; the other two are passed as null.
        super.setImplements(http, null, null);
    }

    @Override
    public WhatSuccessBean getData() throws Exception{
        // Throws ClassCastException if the base result is another type; null is passed through.
        WhatSuccessBean bean =(WhatSuccessBean) super.getData();
        return bean;
    }

    /**
     * Birthday, inspection and license date arrive as long values and are forwarded unchanged,
     * with no unit or range check here.
     */
    @Override
    public AccountUpdate setBirthday(long birthDay) {
        this.http.setBirthday(birthDay);
        return this;
    }

    @Override
    public AccountUpdate setAddress(String address) {
        this.http.setAddress(address);
        return this;
    }

    @Override
    public String getUsername(){
        return http.getUsername();
    }

    /**
     * Declared to return the concrete AccountUpdateImpl, which the covariant override allows, so a
     * caller holding this type keeps it across the call.
     */
    @Override
    public AccountUpdateImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

    @Override
    public AccountUpdate setInspection(long inspection){
        this.http.setInspection(inspection);
        return this;
    }

    @Override
    public AccountUpdate setLicenseDate(long licenseDate){
        this.http.setLicenseDate(licenseDate);
        return this;
    }

    @Override
    public AccountUpdate setName(String name) {
        this.http.setName(name);
        return this;
    }

    @Override
    public AccountUpdate setPhoneNum(String phoneNum) {
        this.http.setPhoneNum(phoneNum);
        return this;
    }

    @Override
    public AccountUpdate setSex(String sex) {
        this.http.setSex(sex);
        return this;
    }
}
