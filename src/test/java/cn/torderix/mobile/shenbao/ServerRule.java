package cn.torderix.mobile.shenbao;

import org.junit.rules.ExternalResource;

import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test and points the app at it. The data
 * layer's shared instances and the car-mode flag are reset, since each test has a new application.
 */
public class ServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        ZURL.CUSTOM_SERVER_HOST = server.getBaseUrl();
        ImplementFactory.map.clear();
        MyApplication.IS_USB = false;
    }

    @Override
    protected void after() {
        server.stop();
    }
}
