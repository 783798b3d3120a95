/*
 * Insurance update request: insurer name, start and end dates as longs, and an items string.
 * getData() returns a WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 修改车保
 */
public interface InsuranceUpdate extends AAWarehouseable, Username {
	public InsuranceUpdate setName(String name);
	public InsuranceUpdate setDate(long date);
	public InsuranceUpdate setDateEnd(long dateEnd);
	public InsuranceUpdate setItems(String items);
	
	public WhatSuccessBean getData() throws Exception;
	
	@Override
	public InsuranceUpdate setUsername(String username);
}
