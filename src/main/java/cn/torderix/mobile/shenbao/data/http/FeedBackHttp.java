/*
 * Submits user feedback, made of username, phone and suggestion text, and returns a
 * WhatSuccessBean. The three-argument constructor fills every field in one step. getData() is
 * synchronized and casts the inherited request() result to WhatSuccessResponse.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.torderix.mobile.shenbao.data.FeedBack;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class FeedBackHttp extends AAuLinkHttp implements FeedBack {
	@Key("username")
	private String username;

	@Override
	public FeedBackHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Key("phone")
	private String phone;
	@Key("suggestions")
	private String suggestions;

	public FeedBackHttp() {
		// Binds the feedback endpoint to WhatSuccessResponse, the type getData() casts to.
		super(ZURL.getFeedBack(), WhatSuccessResponse.class);
	}

	/**
	 * Lets callers choose a different request code and response class. getData() still casts to
	 * WhatSuccessResponse, so clazz must produce that type.
	 */
	public FeedBackHttp(String reqCode,
			Class<? extends BrimetixHttpResponse> clazz) {
		super(reqCode, clazz);
	}

	public FeedBackHttp(String username, String phone, String suggestions) {
		// this() runs first so the endpoint and response class are set before the fields are
		// filled.
		this();
		setUsername(username);
		this.phone = phone;
		this.suggestions = suggestions;
	}

	@Override
	public FeedBack setPhone(String phone) {
		this.phone = phone;
		return this;
	}

	@Override
	public FeedBack setSuggestions(String suggestions) {
		this.suggestions = suggestions;
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

}
