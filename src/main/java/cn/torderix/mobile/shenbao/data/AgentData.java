/*
 * Dealer shop query: province, city, name, page, type and city code are set as strings through
 * chained setters, and getData() returns a list of AgentBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.AgentBean;

import java.util.List;

/**
 * 查询4S店
*/
public interface AgentData extends AAWarehouseable, Username {
	public AgentData setProvince(String province);
	public AgentData setCity(String city);
	public AgentData setName(String name);
	public AgentData setPage(String page);
	public AgentData setType(String type);
	public AgentData setCityCode(String cityCode);
	public List<AgentBean> getData() throws Exception;
	@Override
	public AgentData setUsername(String username);
}
