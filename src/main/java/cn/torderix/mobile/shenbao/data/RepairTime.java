/*
 * Repair time query by id and a time string. getData() returns a RepairTimeBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.RepairTimeBean;

/**
 * 维修时间
*/
public interface RepairTime extends AAWarehouseable, Username {
	public RepairTime setId(String id);
	public RepairTime setTime(String time);
	public RepairTimeBean getData() throws Exception;
	@Override
	public RepairTime setUsername(String username);
}
