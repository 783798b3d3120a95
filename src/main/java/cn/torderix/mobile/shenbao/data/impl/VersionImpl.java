/*
 * Prepares a version request on a VersionHttp delegate by forwarding the username, OS type and
 * version strings to it. It returns the inherited base result as a VersionBean when the caller
 * asks for data.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Version;
import cn.torderix.mobile.shenbao.data.http.VersionHttp;
import cn.torderix.mobile.shenbao.model.VersionBean;

/**
 * Setters forward to a VersionHttp and return this; getData reads the base result.
 */
public class VersionImpl extends ABaseImpl implements Version {

    private MyApplication app;
    private Version http;

    /**
     * @see Version
     * @param app
     */
    public VersionImpl(MyApplication app) {
        this.app = app;
        http = new VersionHttp();
        // The delegate must be registered here, because getData reads only from the base class.
        setImplements(http, null, null);
    }

    /**
     * @see Version#getData()
     */
    @Override
    public VersionBean getData() throws Exception {
        VersionBean versionBean = (VersionBean) super.getData();
        return versionBean;
    }

    @Override
    public String getUsername() {
        return http.getUsername();
    }

    @Override
    public VersionImpl setUsername(String username) {
        // This returns VersionImpl, while setOsType and setVersion return Version, so a chain
        // keeps the concrete type only until one of those is called.
        http.setUsername(username);
        return this;
    }

    @Override
    public Version setOsType(String osType) {
        http.setOsType(osType);
        return this;
    }

    @Override
    public Version setVersion(String version) {
        http.setVersion(version);
        return this;
    }

}
