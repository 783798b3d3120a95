/*
 * Login request. Unlike the other contracts here, it has a password getter as well as a setter.
 * getData() returns a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 登录接口
 *
 */
public interface Login extends AAWarehouseable, Username {
	
	public String getPassword();
	public Login setPassword(String password);
	
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public Login setUsername(String username);
}
