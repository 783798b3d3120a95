package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Generic reply body carrying a numeric result code.
 */
public class WhatSuccessBean implements ABaseBean {

	/**
	 * 1 means success; some replies use further codes (2..5) that callers compare against.
	 */
	@Key("result")
	private int result;

	public WhatSuccessBean() {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * True when the result code is 1.
	 */
	public boolean isSuccess() {
		return result == 1;
	}

}
