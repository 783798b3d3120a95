/*
 * Holds one feedback entry of username, phone number and suggestion text. It is either built with
 * the three-argument constructor or filled through its @Key fields.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * 意见反馈
 */
public class FeedBackBean implements ABaseBean {
    @Key("username")
    private String username;
    @Key("phone")
    private long phone;
    @Key("suggestions")
    private String suggestions;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getPhoneNum() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(String suggestions) {
        this.suggestions = suggestions;
    }

    public FeedBackBean(String username, long phone, String suggestions) {
        super();
        this.username = username;
        this.phone = phone;
        this.suggestions = suggestions;
    }

    /**
     * This no-argument constructor is needed alongside the three-argument one, because Java drops
     * the implicit default constructor once any constructor is declared, and reflective creation
     * needs one.
     */
    public FeedBackBean() {
        super();
    }

}
