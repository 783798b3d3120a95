/*
 * Response type whose JSON "body" member is mapped onto a WhatSuccessBean through the @Key
 * annotation and read back with getBean.
 */
package cn.torderix.mobile.shenbao.zhttp;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

import com.google.api.client.util.Key;

public class WhatSuccessResponse extends BrimetixHttpResponse {
	@Key("body")
	private WhatSuccessBean bean;

	public WhatSuccessBean getBean() {
		return bean;
	}

	public void setBean(WhatSuccessBean bean) {
		this.bean = bean;
	}
}
