/*
 * Places a maintenance order for a chosen time and discount id and returns the server's success
 * reply. The default constructor binds the order endpoint with WhatSuccessResponse as the reply
 * class. getData runs the base request and unwraps the bean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.torderix.mobile.shenbao.data.RepairOrders;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

/***
 * 保养下单
 */
public class RepairOrdersHttp extends AAuLinkHttp implements RepairOrders {
   	/**
	 * 传入用户名
	 */
	@Key("username")
	private String username; 
	@Key("time")
	private String time;
	@Key("discountId")
	private String discountId;
	  
	/**
	 * 传入用户名
	 */
	@Override
	public RepairOrdersHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
	/**
	 * ZURL接口路径和返回类型
	 */
	public RepairOrdersHttp() {
		super(ZURL.getRepairOrders(), WhatSuccessResponse.class);
	}
	 
	/**
	 * Lets a caller bind another request code and reply class, but getData still casts to
	 * WhatSuccessResponse. The class given here must therefore be that type or a subclass, or
	 * getData throws ClassCastException.
	 */
	public RepairOrdersHttp(String reqCode,
			Class<? extends BrimetixHttpResponse> clazz) {
		super(reqCode, clazz);
	}

	/**
	 * Assigns time and discountId straight to the fields; this has the same effect as calling
	 * setTime and setDiscountId.
	 */
	public RepairOrdersHttp(String username ,String discountId , String time) {
		this();
		setUsername(username);
		this.time = time;
		this.discountId = discountId;
	}
	 
	 @Override
	 public RepairOrders setDiscountId(String discountId) {
		 this.discountId = discountId;
		 return this;
	 }
	 
	 /**
	  * 
	  * @param time
	  *            保养时间
	  */
	 @Override
	 public RepairOrders setTime(String time) {
		 this.time = time;
		 return this;
	 }

	/***
	 * 返回数据
	 * 
	 * @return 数据
	 * @throws Exception
	 */
	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		// Synchronized, so concurrent calls on one instance are serialized.
		WhatSuccessResponse resp = (WhatSuccessResponse) super.request();
		return resp.getBean();
	}

}
