/*
 * SMS verification code request for a mobile number. TYPE_REGIST and TYPE_FORGET are ints while
 * setType takes a String, so callers convert them.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.GetSmsBean;

/**
 * 获取短信验证码
 */
public interface GetSms extends AAWarehouseable, Username {
	public static final int TYPE_REGIST = 1;
	public static final int TYPE_FORGET = 2;
	
	public GetSms setMobile(String mobile);
	public GetSms setType(String type);
	public GetSmsBean getData() throws Exception;
	@Override
	public GetSms setUsername(String username);
}
