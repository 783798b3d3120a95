/*
 * Pairs a clock string with a discount string, both parsed from same-named JSON keys;
 * RepairTimeBean holds a list of these.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

public class DiscountInfoBean implements ABaseBean {

    @Key("clock")
    private String clock;
    @Key("discount")
    private String discount;

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

}
