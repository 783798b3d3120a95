/*
 * Request to set the shop given by id as the most frequently visited one. getData() returns a
 * WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 设置最常光临
*/
public interface Most4SShopUpdate extends AAWarehouseable, Username {
	public Most4SShopUpdate setId(String id);
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public Most4SShopUpdate setUsername(String username);
}
