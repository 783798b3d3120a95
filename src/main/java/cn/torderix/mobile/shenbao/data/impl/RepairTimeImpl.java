/*
 * Builds a repair-time request on a RepairTimeHttp delegate by forwarding username, id and time to
 * it. It returns the base result as a RepairTimeBean, which carries a discount id, a phone and a
 * list of DiscountInfoBean entries.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.RepairTime;
import cn.torderix.mobile.shenbao.data.http.RepairTimeHttp;
import cn.torderix.mobile.shenbao.model.RepairTimeBean;

/**
 * "我的爱车"部分
 * @see RepairTime
 *
 */
public class RepairTimeImpl extends ABaseImpl implements RepairTime {

    private MyApplication app;
    private RepairTime http;

    /**
     * @see RepairTime
     * @param app
     */
    public RepairTimeImpl(MyApplication app) {
        this.app = app;
        http = new RepairTimeHttp();
        setImplements(http, null, null);
    }

    /**
     * @see RepairTime#getData()
     */
    @Override
    public RepairTimeBean getData() throws Exception {
        // A null base result comes back as null; any other object that is not a RepairTimeBean
        // throws ClassCastException.
        RepairTimeBean bean = (RepairTimeBean) super.getData();
        return bean;
    }

    /**
     * {@link RepairTime}
     *
     * @see RepairTime#getUsername()
     */
    @Override
    public String getUsername() {
        return http.getUsername();
    }

    /**
     * {@link RepairTime}
     *
     * @see RepairTime#setUsername(String)
     */
    @Override
    public RepairTimeImpl setUsername(String account) {
        http.setUsername(account);
        return this;
    }

    @Override
    public RepairTime setId(String id) {
        // Each setter returns this rather than the delegate, so chained calls stay on the object
        // whose base class was given the delegate in the constructor.
        http.setId(id);
        return this;
    }

    @Override
    public RepairTime setTime(String time) {
        http.setTime(time);
        return this;
    }

}
