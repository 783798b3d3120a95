// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.internet;

/**
 * Result of a request. Status 0 means HTTP 200 with a non-empty body; otherwise the status is the
 * HTTP code of a non-200 reply, or -1 for a network error or an empty body.
 */
public class ResponseEntity {

	public static final int SUCCESS = 0;
	public static final int FAILURE = -1;

	private int status = FAILURE;
	private int key;
	private String content;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** The key of the InternetConfig the request was made with. */
	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	/** The reply body as text (null when no reply was read). */
	public String getContentAsString() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
