/*
 * Message list query starting from a given time, passed as a long. getData() returns a list of
 * PushMessageBean, and getMessageQuery() gives the PushMessageQuery from the db package.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.data.db.PushMessageQuery;
import cn.torderix.mobile.shenbao.model.PushMessageBean;

import java.util.List;

/**
 * 信息列表
 *
 */
public interface PushMessage extends AAWarehouseable, Username {
	public PushMessage setTime(long time);
	public List<PushMessageBean> getData() throws Exception;
	@Override
	public PushMessage setUsername(String username);
	public PushMessageQuery getMessageQuery();
}
