package cn.torderix.mobile.shenbao;

import org.junit.rules.ExternalResource;

import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import server.StandInServer;

/**
 * Starts the stand-in server on a free port for each test and points the app at it. The data
 * layer's shared instances are dropped, since each test has a new application.
 */
public class ServerRule extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() {
        server = StandInServer.start(0);
        ZURL.CUSTOM_SERVER_HOST = server.getBaseUrl();
        ImplementFactory.map.clear();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
