/*
 * Static helper that runs a typed request: each call creates a fresh default client, logs the
 * request URL at info level under the "III_path" tag, and returns the client's parsed response of
 * the given class. Any exception from execution is passed to the caller.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.util.Log;

import cn.brimetix.api.client.http.BrimetixHttpClient;
import cn.brimetix.api.client.http.BrimetixHttpClientDefault;
import cn.brimetix.api.client.http.BrimetixHttpRequest;
import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.model.ABaseBean;

public final class ZHttpClient {
	public static <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(
			Q request, Class<P> responseClass) throws Exception {
		BrimetixHttpClient client = new BrimetixHttpClientDefault();
		Log.i("III_path", "path : " + request.getUrl());
		return client.execute(request, responseClass);
	}
	
	/**
	 * Follows the same steps as the two-argument overload.
	 */
	public static <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse, B extends ABaseBean> P execute(
			Q request, Class<P> responseClass, Class<B> bodyClass) throws Exception {
		BrimetixHttpClient client = new BrimetixHttpClientDefault();
		Log.i("III_path", "path : " + request.getUrl());
		return client.execute(request, responseClass);
	}
}
