/*
 * Submits an assistance request for a user with a position, a remark and an address, and reads the
 * reply as a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AssistantSubmit;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AssistantSubmitHttp extends AAuLinkHttp implements AssistantSubmit {
	/**
	 * lon and lat are strings and are sent as given; if either is left null, it is missing from
	 * the body rather than sent as 0.
	 */
	@Key("lon")
	private String lon;
	@Key("lat")
	private String lat;
	@Key("remark")
	private String remark;
	@Key("address")
	private String address;
	public AssistantSubmitHttp() {
		super(ZURL.getAssistantSubmit(), WhatSuccessResponse.class);
	}
	public AssistantSubmitHttp(String username) {
		this();
		setUsername(username);
	}

	@Override
	public AssistantSubmitHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public AssistantSubmit setLon(String lon) {
		this.lon = lon;
		return this;
	}

	@Override
	public AssistantSubmit setLat(String lat) {
		this.lat = lat;
		return this;
	}

	@Override
	public AssistantSubmit setRemark(String remark) {
		this.remark = remark;
		return this;
	}

	@Override
	public AssistantSubmit setAddress(String address) {
		this.address = address;
		return this;
	}

}
