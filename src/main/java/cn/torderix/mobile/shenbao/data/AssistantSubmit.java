/*
 * Road rescue request: address, latitude, longitude and remark are passed as strings through
 * chained setters, and getData() returns a WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 道路救援
 */
public interface AssistantSubmit extends AAWarehouseable, Username {
	public AssistantSubmit setAddress(String address);
	public AssistantSubmit setLat(String lat);
	public AssistantSubmit setLon(String lon);
	public AssistantSubmit setRemark(String remark);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public AssistantSubmit setUsername(String username);
}
