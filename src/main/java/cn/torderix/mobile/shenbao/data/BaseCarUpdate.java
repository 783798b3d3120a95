/*
 * Vehicle update request: plate number, VIN, type id and engine are strings and the purchase date
 * is a long. It declares the same setters as BindCar, and getData() returns a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 修改车辆信息
*/
public interface BaseCarUpdate extends AAWarehouseable, Username {
	public BaseCarUpdate setCarNo(String carNo);
	public BaseCarUpdate setVin(String vin);
	public BaseCarUpdate setTypeId(String typeId);
	public BaseCarUpdate setBuyDate(long buyDate);
	public BaseCarUpdate setEngine(String engine);
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public BaseCarUpdate setUsername(String username);
}
