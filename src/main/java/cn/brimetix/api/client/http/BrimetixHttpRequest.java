/*
 * Describes an HTTP request by holding a URL builder object, a method, connect and read timeouts,
 * request and response formats, a parse flag and XML namespace pairs. Subclasses declare fields
 * annotated with @Key. getFieldValueParams reads those fields by reflection into a name-to-string
 * map, putAllUrlFiled copies the map into the held URL object, and getUrl does that copy before
 * building the URL string, while getBaseUrl builds without it. The URL object has to be set
 * through a constructor, setRequestObject or setBrimetixGenericUrl before getUrl or getBaseUrl,
 * because both dereference it.
 */
package cn.brimetix.api.client.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class BrimetixHttpRequest {
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 10000;
    // GET,POST,PUT,DELETE
    protected String requestMethod = "GET";
    private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int readTimeout = DEFAULT_READ_TIMEOUT;
    private BrimetixGenericUrl brimetixGenericUrl;
    private String requestContentFormat = "json";
    private String responseFormat = "json";
    private boolean isParser = true;
    /**
     * Pairs added through addXmlNamespaceDictionarys; since this is a HashMap, adding a name that
     * is already present replaces its earlier value.
     */
    protected Map<String, String> XmlNamespaceDictionarys = new HashMap<String, String>();

    /**
     * Leaves the URL object null and the method GET, so a URL object must be supplied before any
     * URL is built.
     */
    public BrimetixHttpRequest() {

    }

    public BrimetixHttpRequest(BrimetixGenericUrl brimetixGenericUrl, String requestMethod) {
        this.setRequestObject(brimetixGenericUrl, requestMethod);
    }

    public BrimetixHttpRequest(BrimetixGenericUrl brimetixGenericUrl) {
        this(brimetixGenericUrl, "GET");
    }

    public void setRequestObject(BrimetixGenericUrl brimetixGenericUrl, String requestMethod) {
        this.brimetixGenericUrl = brimetixGenericUrl;
        this.requestMethod = requestMethod;
    }

    /**
     * Only fields declared directly on the runtime class are read, because getDeclaredFields skips
     * inherited ones. Each non-null field whose toString is non-empty goes in under the
     * annotation's value: for example, a field keyed "page" holding 2 yields page -> "2". Null or
     * empty values are left out rather than sent blank.
     */
    public Map<? extends String, ?> getFieldValueParams() {
        Map<String, Object> map = new HashMap<String, Object>();
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            // setAccessible lets private subclass fields be read; if reading a field throws, the
            // empty catch skips that field and the loop goes on.
            field.setAccessible(true);
            Key key = field.getAnnotation(Key.class);
            if (key != null) {
                try {
                    Object obj = field.get(this);
                    if (obj != null) {
                        String objVal = obj.toString();
                        if (!TextUtils.isEmpty(objVal)) {
                            // If two fields share a key value, the one met later wins, and
                            // getDeclaredFields does not specify that order.
                            map.put(key.value(), objVal);
                            Log.i("url", field.getName() + " = " + objVal);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return map;
    }

    /**
     * Returns an empty body unless a subclass overrides it.
     */
    protected String getEntityContent() {
        return "";
    }

    protected void putAllUrlFiled() {
        Map<? extends String, ?> map = getFieldValueParams();
        if (map != null && !map.isEmpty()) {
            brimetixGenericUrl.putAll(map);
        }

    }

    protected Map<String, String> getXmlNamespaceDictionarys() {
        return this.XmlNamespaceDictionarys;
    }

    public void addXmlNamespaceDictionarys(String name, String value) {
        this.XmlNamespaceDictionarys.put(name, value);
    }


    protected String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }


    protected int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    protected int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    protected BrimetixGenericUrl getBrimetixGenericUrl() {
        return brimetixGenericUrl;
    }

    public void setBrimetixGenericUrl(BrimetixGenericUrl brimetixGenericUrl) {
        this.brimetixGenericUrl = brimetixGenericUrl;
    }

    protected boolean isParser() {
        return isParser;
    }

    public void setParser(boolean isParser) {
        this.isParser = isParser;
    }

    protected String getRequestContentFormat() {
        return requestContentFormat;
    }

    public void setRequestContentFormat(String requestContentFormat) {
        this.requestContentFormat = requestContentFormat;
    }

    protected String getResponseFormat() {
        return responseFormat;
    }

    public void setResponseFormat(String responseFormat) {
        this.responseFormat = responseFormat;
    }

    public String getUrl() {
        // Each call re-reads the @Key fields and pushes them into the URL object before building,
        // so the string reflects the fields' current values.
        putAllUrlFiled();
        return brimetixGenericUrl.build();
    }

    public String getBaseUrl() {
        return brimetixGenericUrl.build();
    }

}
