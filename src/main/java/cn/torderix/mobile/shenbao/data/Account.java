/*
 * Account data contract that narrows setUsername to return Account, so calls can be chained.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 账户信息
*/
public interface Account extends AAWarehouseable, Username {

	@Override
	public Account setUsername(String username);
}
