/*
 * Sends a password change request and returns the server's success reply. The no-argument
 * constructor binds the instance to the password-update endpoint and registers WhatSuccessResponse
 * as the reply class. The old password, new password, type and code are set through chained
 * setters into the @Key fields. getData then runs request() and unwraps the reply's bean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

/***
 * 修改密码
 */
public class PasswordUpdateHttp extends AAuLinkHttp implements PasswordUpdate {
	@Key("oldPassword")
	private String oldPassword;
	@Key("newPassword")
	private String newPassword;
	@Key("type")
	private String type;
	@Key("code")
	private String code;

	public PasswordUpdateHttp() {
		super(ZURL.getPasswordUpdate(), WhatSuccessResponse.class);
	}

	/**
	 * Calls this() first so the endpoint and reply class are bound before any field is set; type
	 * is not set here and stays null unless setType is called.
	 */
	public PasswordUpdateHttp(String username, String newPassword,
			String oldPassword, String code) {
		this();
		setOldPassword(oldPassword);
		setNewPassword(newPassword);
		setCode(code);
		setUsername(username);
	}

	/**
	 * Overridden only to narrow the return type, so a chain that starts with setUsername keeps the
	 * PasswordUpdateHttp type.
	 */
	@Override
	public PasswordUpdateHttp setUsername(String username) {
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
		// Synchronized, so two threads sharing one instance cannot run request() at the same time;
		// the cast holds because the constructor registered WhatSuccessResponse as the reply
		// class.
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public PasswordUpdate setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
		return this;
	}

	@Override
	public PasswordUpdate setNewPassword(String newPassword) {
		this.newPassword = newPassword;
		return this;
	}

	@Override
	public PasswordUpdate setType(String type) {
		this.type = type;
		return this;
	}

	@Override
	public PasswordUpdate setCode(String code) {
		this.code = code;
		return this;
	}
}
