/*
 * Describes one menu entry with a type taken from the TYPE constants, a name, icon and target
 * data, and a click time. Only programUrl, useUrl, picUrl, popup and name carry @Key, so parsing
 * fills just those. The other fields are set through setters. The class is Serializable rather
 * than an ABaseBean.
 */
package cn.torderix.mobile.shenbao.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class MenuBean implements Serializable {

    private int id;
    private String drawable;
    private String packageName;
    private String className;
    private String url;
    private int type;// menu 类型
    /**
     * The TYPE values run from 1 to 9 and belong to the type field. POPUP_ABLE also equals 1 but
     * initialises popup, so the two sets must not be mixed.
     */
    public final static int TYPE_OTHER_APP = 1; // 其他第三方使用app
    public final static int TYPE_WEB = 2;// web
    public final static int TYPE_ACTIVITY = 3; // app activity
    public final static int TYPE_SYSTEM = 4; // app system
    public final static int TYPE_ADD = 5; // app 添加图标
    public final static int TYPE_DEFAULT_APP = 6; // 默认其它app
    public final static int TYPE_EDRIVE = 7; // 易驾等驾考app
    public final static int TYPE_RULE = 8; // 交规、一站通等
    public final static int TYPE_NEW = 9; // 自己做的程序
    public final static int POPUP_ABLE = 1; // 是否可以使用 program 启动自己的客户端
    @Key("programUrl")
    private String programUrl;// 对应第三方app url
    @Key("useUrl")
    private String useUrl;
    @Key("picUrl")
    private String picUrl;
    /**
     * This starts at POPUP_ABLE (1), so a bean built by either constructor keeps 1 until setPopup
     * or a parsed popup value replaces it.
     */
    @Key("popup")
    private int popup = POPUP_ABLE;

    public int getPopup() {
        return popup;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }

    @Key("name")
    private String name;
    private boolean isDefault = false;
    private String clickTime;

    public MenuBean() {
        super();
    }

    /**
     * The name is built from a fixed prefix plus the number; for example, i = 3 yields "我的爱车3".
     * Every other field keeps its default.
     */
    public MenuBean(int i) {
        super();
        name = "我的爱车" + i;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProgramUrl() {
        return programUrl;
    }

    /**
     * The parameter name differs, but the value is stored in programUrl, the field that
     * getProgramUrl reads.
     */
    public void setProgramUrl(String downloadPath) {
        this.programUrl = downloadPath;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getUseUrl() {
        return useUrl;
    }

    public void setUseUrl(String useUrl) {
        this.useUrl = useUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

}
