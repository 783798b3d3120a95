/*
 * Holds a violation query result: an error message and a list of ViolationDetailBean entries.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * 违章数据
 *
 */
public class ViolationBean implements ABaseBean {

    @Key("errmessage")
    private String errmessage;

    public String getErrmessage() {
        return errmessage;
    }

    public void setErrmessage(String errmessage) {
        this.errmessage = errmessage;
    }

    public List<ViolationDetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<ViolationDetailBean> details) {
        this.details = details;
    }

    /**
     * Filled from the JSON key list, not details, so that key name must stay as it is even though
     * the accessors say details.
     */
    @Key("list")
    private List<ViolationDetailBean> details;

}
