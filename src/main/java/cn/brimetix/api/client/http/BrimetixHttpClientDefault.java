/*
 * Builds one HTTP request from what the BrimetixHttpRequest reports and sends it through a shared
 * transport. The JSON reply is then parsed into the given response class. A body is attached only
 * for methods other than GET and DELETE, and the reply's connection is released on every path
 * after execute returns.
 */
package cn.brimetix.api.client.http;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;

/**
 * Sends the request as it describes itself (URL with its @Key parameters, method, timeouts, body)
 * and parses the JSON reply into the response class by its @Key fields.
 */
public class BrimetixHttpClientDefault implements BrimetixHttpClient {

    /**
     * One transport serves every call, and each call makes its own request factory from it.
     */
    private static final NetHttpTransport TRANSPORT = new NetHttpTransport();

    @Override
    public <Q extends BrimetixHttpRequest, P extends BrimetixHttpResponse> P execute(Q request, Class<P> responseClass)
            throws Exception {
        String method = request.getRequestMethod();
        String entity = request.getEntityContent();
        HttpContent content = null;
        // The match is exact and case-sensitive, so "get" would still get a body. With format
        // "json" the content type is "application/json; charset=UTF-8", and a null entity is sent
        // as an empty body.
        if (!"GET".equals(method) && !"DELETE".equals(method)) {
            content = ByteArrayContent.fromString("application/" + request.getRequestContentFormat() + "; charset=UTF-8",
                    entity == null ? "" : entity);
        }
        HttpRequest httpRequest = TRANSPORT.createRequestFactory()
                .buildRequest(method, new GenericUrl(request.getUrl()), content);
        httpRequest.setConnectTimeout(request.getConnectTimeout());
        httpRequest.setReadTimeout(request.getReadTimeout());
        httpRequest.setParser(new JsonObjectParser(GsonFactory.getDefaultInstance()));
        HttpResponse response = httpRequest.execute();
        try {
            // When the request asks for no parsing, the reply is dropped and null is returned, and
            // the finally block still disconnects.
            if (!request.isParser()) {
                return null;
            }
            return response.parseAs(responseClass);
        } finally {
            response.disconnect();
        }
    }
}
