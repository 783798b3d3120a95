/*
 * Insurance information contract whose only own member narrows setUsername's return type for
 * chaining.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 车保信息
 */
public interface Insurance extends AAWarehouseable, Username {
	
	@Override
	public Insurance setUsername(String username);
}
