/*
 * Stores and reads push messages through a database helper opened for each user name. setUsername
 * must run before the other calls: until then getData returns null, save returns false and
 * getMessageQuery throws. setTime sets the value that getData passes to the helper's time-based
 * query. The same helper object is also handed out as the PushMessageQuery.
 */
package cn.torderix.mobile.shenbao.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.torderix.mobile.shenbao.data.PushMessage;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.db.PushMessageQuery;
import cn.torderix.mobile.shenbao.model.PushMessageBean;

import java.util.List;

public class PushMessageDisk implements PushMessage, AADataSaveable {
	private String username;
	private long time;
	private PushMessageHelper messageDb;
	private Context context;
	public PushMessageDisk(Context context) {
		this.context = context;
	}
	
	@Override
	public List<PushMessageBean> getData() throws Exception {
		// The time comes from setTime and is 0 if setTime was never called.
		return messageDb != null ? messageDb.getBeansByAfterTime(time) : null;
	}
	@Override
	public PushMessageDisk setUsername(String username) {
		synchronized (this) {
			// A new helper opens on the first name or on a change of name, and the previous one is
			// closed. Setting the same name again, or null after a name, keeps the current helper.
			if(this.username == null || (this.username != null && username != null && !this.username.equals(username))) {
				if (messageDb != null) messageDb.close();
				messageDb = new PushMessageHelper(context, username);
			}
		}
		this.username = username;
		return this;
	}
	@Override
	public String getUsername() {
		return username;
	}
	@Override
	public PushMessageDisk setTime(long time) {
		this.time = time;
		return this;
	}
	@Override
	public boolean save(Object o) {
		boolean saved = false;
		// Returns true once saveMessageBeans returns, without checking its outcome; callers must
		// pass a List of PushMessageBean because the cast is unchecked.
		if (messageDb != null && o != null) {
			@SuppressWarnings("unchecked")
			List<PushMessageBean> l = (List<PushMessageBean>) o;
			messageDb.saveMessageBeans(l);
			saved = true;
		}
		return saved;
	}
	
	@Override
	public PushMessageQuery getMessageQuery() {
		if (messageDb == null) {
			throw new NullPointerException("username is null");
		} else {
			return messageDb;
		}
	}
}
