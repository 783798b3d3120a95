/*
 * Contract to save, delete and list push messages, implemented by PushMessageHelper on its SQLite
 * message table.
 */
package cn.torderix.mobile.shenbao.data.db;

import cn.torderix.mobile.shenbao.model.PushMessageBean;

import java.util.List;

public interface PushMessageQuery {
	public void saveMessage(PushMessageBean messageBean);
	
	public void deleteMessage(PushMessageBean messageBean);
	
	public List<PushMessageBean> queryMessages();
}
