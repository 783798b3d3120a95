/*
 * The SMS verification-code reply, whose result is a primitive int.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Reply body of the SMS verification-code request.
 */
public class GetSmsBean implements ABaseBean {

	/**
	 * A missing "result" key leaves 0.
	 */
	@Key("result")
	private int result;

	public GetSmsBean() {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
