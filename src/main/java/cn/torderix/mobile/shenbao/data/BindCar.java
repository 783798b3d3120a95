/*
 * Vehicle binding request with plate number, VIN, type id, engine and a purchase date passed as a
 * long. getData() returns a WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 绑定车辆
 */
public interface BindCar extends AAWarehouseable, Username {
	public BindCar setCarNo(String carNo);
	public BindCar setVin(String vin);
	public BindCar setTypeId(String typeId);
	public BindCar setBuyDate(long buyDate);
	public BindCar setEngine(String engine);
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public BindCar setUsername(String username);
}
