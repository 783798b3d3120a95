/*
 * Repair item contract whose only own member narrows setUsername's return type for chaining.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 维修项目
*/
public interface RepairItem extends AAWarehouseable, Username {
	@Override
	public RepairItem setUsername(String username);
}
