/*
 * Rating lookup for one record chosen by id and an int type. getData() returns one AppraiseBean
 * and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.AppraiseBean;

/**
 * 查询评分
 *
 */
public interface AppraiseQuery extends AAWarehouseable, Username {
	public AppraiseQuery setId(String id);
	public AppraiseQuery setType(int type);
	public AppraiseBean getData() throws Exception;
	@Override
	public AppraiseQuery setUsername(String username);
}
