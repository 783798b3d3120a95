/*
 * Holds a repair-time response: a discount id, a phone number as text and a list of
 * DiscountInfoBean entries, each filled from its same-named JSON key.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

import java.util.List;

public class RepairTimeBean implements ABaseBean {

    @Key("discountId")
    private String discountId;
    @Key("discountInfo")
    private List<DiscountInfoBean> discountInfo;
    @Key("phone")
    private String phone;

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<DiscountInfoBean> getDiscountInfo() {
        // This returns null, not an empty list, when the response had no discountInfo key, so
        // callers must check before iterating.
        return discountInfo;
    }

    public void setDiscountInfo(List<DiscountInfoBean> discountInfo) {
        this.discountInfo = discountInfo;
    }

}
