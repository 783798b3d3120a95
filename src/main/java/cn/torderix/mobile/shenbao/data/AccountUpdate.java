/*
 * Profile update request: each setter returns this interface, so fields can be chained before
 * getData(), which returns a WhatSuccessBean and may throw. Inspection, birthday and licence dates
 * are passed as long values.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 修改个人信息
*/
public interface AccountUpdate extends AAWarehouseable, Username {
	public AccountUpdate setName(String name);
	public AccountUpdate setInspection(long inspection);
	public AccountUpdate setSex(String sex);
	public AccountUpdate setPhoneNum(String phoneNum);
	public AccountUpdate setAddress(String address);
	public AccountUpdate setBirthday(long birthday);
	public AccountUpdate setLicenseDate(long licenseDate);
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public AccountUpdate setUsername(String username);
}
