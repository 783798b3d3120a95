/*
 * Builder-style contract for a request carrying a username, longitude, latitude, phone numbers and
 * a type; each setter returns the same interface so calls chain before getData returns a
 * WhatSuccessBean or throws.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public interface UpLonAndLat extends Username,AAWarehouseable{
	
	public static final String TYPE_ASSISTANT="1";
	
	public static final String TYPE_CUSTOMER_SERVICE="2";
	
	public UpLonAndLat setUsername(String username);

	public UpLonAndLat setLon(String lon);
	
	public UpLonAndLat setLat(String lat);
	
	public UpLonAndLat setMobile(String mobile);
	
	
	public UpLonAndLat setPassvityPhone(String passvityPhone);

	
	public WhatSuccessBean getData() throws Exception;


	public UpLonAndLat setType(String type);
}
