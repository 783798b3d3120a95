/*
 * Provides RepairItem by delegating to a RepairItemHttp. setUsername stores the value on that
 * object and returns this, getUsername reads it back from there, and getData returns the inherited
 * base result cast to an array of RepairItemBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.RepairItem;
import cn.torderix.mobile.shenbao.data.http.RepairItemHttp;
import cn.torderix.mobile.shenbao.model.RepairItemBean;

/**
 * "我的爱车"部分
 * @see RepairItem
 *
 */
public class RepairItemImpl extends ABaseImpl implements RepairItem {

    private MyApplication app;
    private RepairItem http;

    /**
     * @see RepairItem
     * @param app
     */
    public RepairItemImpl(MyApplication app) {
        this.app = app;
        http = new RepairItemHttp();
        // getData depends on this registration, because it reads only from the base class and
        // never calls http directly.
        setImplements(http, null, null);
    }

    /**
     * @see RepairItem#getData()
     */
    @Override
    public RepairItemBean[] getData() throws Exception {
        // The cast throws ClassCastException unless the base result is a RepairItemBean array or
        // null.
        RepairItemBean[] beans = (RepairItemBean[]) super.getData();
        return beans;
    }

    /**
     * {@link RepairItem}
     *
     * @see RepairItem#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link RepairItem}
     *
     * @see RepairItem#setUsername(String)
     */
    @Override
    public RepairItemImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

}
