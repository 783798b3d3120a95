/*
 * Repair booking request carrying a discount id and a time given as a string. getData() returns a
 * WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 预约维修
*/
public interface RepairOrders extends AAWarehouseable, Username {
	
	public RepairOrders setDiscountId(String discountId);
	public RepairOrders setTime(String time);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public RepairOrders setUsername(String username);
}
