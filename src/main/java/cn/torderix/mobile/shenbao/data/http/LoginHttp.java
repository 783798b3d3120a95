/*
 * Sends a username and password and returns a WhatSuccessBean. The two-argument constructor sets
 * both after this(). getData() is synchronized, casts the inherited request() result to
 * WhatSuccessResponse and returns its bean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Login;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class LoginHttp extends AAuLinkHttp implements Login {
	@Key("username")
	private String username;
	@Key("password")
	private String password;

	public LoginHttp() {
		// Binds the login endpoint to WhatSuccessResponse, the type getData() casts to.
		super(ZURL.getLoginCode(), WhatSuccessResponse.class);
	}

	public LoginHttp(String username, String password) {
		this();
		// this() has already set the endpoint, so the order of these two setters has no effect.
		this.setPassword(password);
		this.setUsername(username);
	}

	@Override
	public LoginHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public Login setPassword(String password) {
		this.password = password;
		return this;
	}
	@Override
	public String getPassword() {
		return password;
	}
	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}


}
