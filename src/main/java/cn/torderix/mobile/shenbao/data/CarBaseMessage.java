/*
 * Vehicle information contract whose only own member narrows setUsername's return type for
 * chaining.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 车辆信息
*/
public interface CarBaseMessage extends AAWarehouseable, Username {
	
	@Override
	public CarBaseMessage setUsername(String username);
}
