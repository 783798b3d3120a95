/*
 * Registration request with a mobile number, an SMS code and a password set through chained
 * setters. getData() returns a WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 注册接口
 */
public interface Regisnewuser extends AAWarehouseable, Username {
	public Regisnewuser setPassword(String password);
	public Regisnewuser setCode(String code);
	public Regisnewuser setMobile(String mobile);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public Regisnewuser setUsername(String username);
	
}
