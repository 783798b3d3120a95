package cn.brimetix.api.client.http;

import com.google.api.client.http.GenericUrl;

/**
 * URL of a request. The query parameters put into it are encoded by build().
 */
public class BrimetixGenericUrl extends GenericUrl {

    public BrimetixGenericUrl(String encodedUrl) {
        super(encodedUrl);
    }
}
