/*
 * Car model contract whose only own member narrows setUsername's return type for chaining.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 车型
*/
public interface CarModel extends AAWarehouseable, Username {
	
	@Override
	public CarModel setUsername(String username);
}
