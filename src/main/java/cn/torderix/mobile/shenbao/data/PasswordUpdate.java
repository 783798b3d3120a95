/*
 * Password request covering update, reset and check, carrying a verification code and the old and
 * new passwords. getData() returns a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 修改密码
*/
public interface PasswordUpdate extends AAWarehouseable, Username {
	/**
	 * These are the modes for setType. They are ints, but setType takes a String, so callers
	 * convert them.
	 */
	public static final int TYPE_UPDATE_PASSWORD = 1;
	public static final int TYPE_FORGET_PASSWORD = 2;
	public static final int TYPE_CHECK_PASSWORD = 3;
	public PasswordUpdate setCode(String code);
	public PasswordUpdate setOldPassword(String oldPassword);
	public PasswordUpdate setNewPassword(String newPassword);
	public PasswordUpdate setType(String type);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public PasswordUpdate setUsername(String username);
}
