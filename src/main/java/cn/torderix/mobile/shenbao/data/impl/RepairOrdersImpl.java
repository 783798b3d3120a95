/*
 * Builds a repair-order request on a RepairOrdersHttp delegate. Username, discount id and time are
 * forwarded to it, and each setter returns this so a caller can chain them before getData, which
 * casts the base result to WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.RepairOrders;
import cn.torderix.mobile.shenbao.data.http.RepairOrdersHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * "我的爱车"部分
 * @see RepairOrders
 *
 */
public class RepairOrdersImpl extends ABaseImpl implements RepairOrders {

    private MyApplication app;
    private RepairOrders http;

    /**
     * @see RepairOrders
     * @param app
     */
    public RepairOrdersImpl(MyApplication app) {
        this.app = app;
        http = new RepairOrdersHttp();
        setImplements(http, null, null);
    }

    /**
     * @see RepairOrders#getData()
     */
    @Override
    public WhatSuccessBean getData() throws Exception {
        // A non-null base result of any other type throws ClassCastException here.
        WhatSuccessBean bean = (WhatSuccessBean) super.getData();
        return bean;
    }

    /**
     * {@link RepairOrders}
     *
     * @see RepairOrders#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link RepairOrders}
     *
     * @see RepairOrders#setUsername(String)
     */
    @Override
    public RepairOrdersImpl setUsername(String account) {
        // This returns the concrete RepairOrdersImpl, while setDiscountId and setTime return the
        // interface. So a chain such as setUsername(u).setDiscountId(d) leaves only RepairOrders
        // methods available afterwards.
        http.setUsername(account);
        return this;
    }

    @Override
    public RepairOrders setDiscountId(String discountId) {
        http.setDiscountId(discountId);
        return this;
    }

    @Override
    public RepairOrders setTime(String time) {
        http.setTime(time);
        return this;
    }

}
