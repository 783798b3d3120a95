/*
 * Sends a request and returns its reply parsed into the caller's response class.
 */
package cn.brimetix.api.client.http;

public interface BrimetixHttpClient {

    <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(Q request, Class<P> responseClass)
            throws Exception;
}
