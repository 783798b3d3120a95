// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.internet;

/**
 * Settings of one request. The key is echoed back in ResponseEntity.getKey() so one result
 * method can tell requests apart.
 */
public class InternetConfig {

	/** Default connect and read timeout, in milliseconds. */
	public static final int DEFAULT_TIMEOUT = 10000;

	private int key = 0;
	private String charset = "utf-8";
	private int timeout = DEFAULT_TIMEOUT;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public String getCharset() {
		return charset;
	}

	/** Charset of the request body and of the reply; null or empty means utf-8. */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	public int getTimeout() {
		return timeout;
	}

	/** Connect and read timeout in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
