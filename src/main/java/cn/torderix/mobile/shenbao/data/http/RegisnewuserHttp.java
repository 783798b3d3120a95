/*
 * Registers a new user and returns the server's success reply. The no-argument constructor binds
 * the register endpoint with WhatSuccessResponse as the reply class. The password, mobile number
 * and code fill @Key fields through chained setters. getData runs request() and unwraps the bean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Regisnewuser;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

/***
 * 注册新用户
 */
public class RegisnewuserHttp extends AAuLinkHttp implements Regisnewuser {
	@Key("username")
	private String username;
	@Key("password")
	private String password;
	@Key("mobile")
	private String mobile;
	@Key("code")
	private String code;

	public RegisnewuserHttp() {
		super(ZURL.getRegisnewuser(), WhatSuccessResponse.class);
	}

	/**
	 * Binds the endpoint through this() before the setters run; code is not taken here and has to
	 * be supplied with setCode.
	 */
	public RegisnewuserHttp(String username, String password, String mobile) {
		this(); 
		setPassword(password);
		setUsername(username);
		setMobile(mobile);
	}

	@Override
	public RegisnewuserHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	/***
	 * 返回数据
	 * 
	 * @return 数据
	 * @throws Exception
	 */
	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		// Synchronized, so concurrent calls on one instance send their requests one at a time.
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public Regisnewuser setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	@Override
	public Regisnewuser setPassword(String password) {
		this.password = password;
		return this;
	}

	@Override
	public Regisnewuser setCode(String code) { 
		this.code = code;
		return this;
	}
}
