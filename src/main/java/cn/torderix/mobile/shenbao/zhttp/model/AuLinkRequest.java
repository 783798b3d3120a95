/*
 * Extends the Brimetix HTTP request with one extra string, param, which the Google HTTP client
 * @Key annotation exposes under the data key "param".
 */
package cn.torderix.mobile.shenbao.zhttp.model;

import cn.brimetix.api.client.http.BrimetixGenericUrl;
import cn.brimetix.api.client.http.BrimetixHttpRequest;

import com.google.api.client.util.Key;

/**
 * 请求封装
 * 
 * 
 */
public class AuLinkRequest extends BrimetixHttpRequest{
	@Key("param")
	private String param;
	public AuLinkRequest(BrimetixGenericUrl brimetixGenericUrl) {
		super(brimetixGenericUrl);
	}

	public AuLinkRequest(BrimetixGenericUrl brimetixGenericUrl,String param) {
		this(brimetixGenericUrl);
		this.param=param;
	}

	public String getParam() {
		return param;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public AuLinkRequest setParam(String param) {
		this.param = param;
		return this;
	}
}
