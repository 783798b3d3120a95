/*
 * The coupon reply, with a text result code and a content message.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Reply body of the coupon request.
 */
public class CouponBean implements ABaseBean {

	/**
	 * "1" means the coupon was granted.
	 */
	@Key("result")
	private String result;
	/**
	 * A message from the server, null when the key is absent.
	 */
	@Key("content")
	private String content;

	public CouponBean() {
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
