package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.api.client.http.BrimetixHttpClientDefault;
import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.brimetix.mobile.aulink.util.sys.Log;

/**
 * A data source on the server: the request set with setReq is parsed into the class set with
 * setClazz.
 */
public abstract class AABaseHttp implements AAWarehouseable {

    public static String TAG = Log.makeTag(AABaseHttp.class);

    private BrimetixHttpRequest req;
    private Class<? extends BrimetixHttpResponse> clazz;

    public void setReq(BrimetixHttpRequest req) {
        this.req = req;
    }

    public void setClazz(Class<? extends BrimetixHttpResponse> clazz) {
        this.clazz = clazz;
    }

    public BrimetixHttpResponse request() throws Exception {
        return new BrimetixHttpClientDefault().execute(req, clazz);
    }
}
