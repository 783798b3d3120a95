package cn.brimetix.api.client.http;

/**
 * Base of the parsed replies. Subclasses declare their fields with @Key.
 */
public class BrimetixHttpResponse {

    public BrimetixHttpResponse() {

    }
}
