/*
 * Registers a device for a user. The OS type and device number set here go into the body with
 * username and companyCode, and the reply is read as a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AccountUploadDevice;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountUploadDeviceHttp extends AAuLinkHttp implements AccountUploadDevice {
	@Key("ostype")
	private String osType;
	@Key("deviceno")
	private String deviceNo;
	@Key("beans")
	private String beans;
	public AccountUploadDeviceHttp() {
		super(ZURL.getDevice(), WhatSuccessResponse.class);
	}
	@Override
	public WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}
	@Override
	public AccountUploadDeviceHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	@Override
	public AccountUploadDeviceHttp setOsType(String type) {
		osType = type;
		return this;
	}
	@Override
	public AccountUploadDeviceHttp setDeviceNo(String no) {
		deviceNo = no;
		return this;
	}
}
