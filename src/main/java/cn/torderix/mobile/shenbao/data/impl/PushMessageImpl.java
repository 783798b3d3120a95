/*
 * Combines an HTTP source and a disk source for push messages. Both are registered with the base,
 * with the disk object also serving as the saver, so all three slots are filled here. The username
 * goes to both sources, time goes only to HTTP, and getMessageQuery is served from disk. getData
 * returns the base result as a list of PushMessageBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.PushMessage;
import cn.torderix.mobile.shenbao.data.db.PushMessageQuery;
import cn.torderix.mobile.shenbao.data.disk.PushMessageDisk;
import cn.torderix.mobile.shenbao.data.http.PushMessageHttp;
import cn.torderix.mobile.shenbao.model.PushMessageBean;

import java.util.List;

public class PushMessageImpl extends ABaseImpl implements PushMessage{

	
	private MyApplication app;
	private PushMessage http;
	private PushMessage disk;
	private AADataSaveable save;

	public PushMessageImpl(MyApplication app) {
		this.app = app;
		http = new PushMessageHttp();
		disk = new PushMessageDisk(app);
		// The same disk object fills two roles. If PushMessageDisk did not implement
		// AADataSaveable, this cast would throw ClassCastException during construction.
		save = (AADataSaveable) disk;
		setImplements(http, disk, save);
	}

	@Override
	public List<PushMessageBean> getData() throws Exception {
		List<PushMessageBean> beans = (List<PushMessageBean>) super.getData();
		return beans;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public PushMessageImpl setUsername(String username) {
		http.setUsername(username);
		// Writing to both sources keeps them on the same user. getUsername reads only the HTTP
		// side, which is correct only because of this double write.
		disk.setUsername(username);
		return this;
	}

	@Override
	public PushMessage setTime(long time) {
		// Only the HTTP source receives the time; the disk source is not told about it.
		http.setTime(time);
		return this;
	}

	@Override
	public PushMessageQuery getMessageQuery() {
		// Returned straight from the disk source, without going through the base class.
		return disk.getMessageQuery();
	}
	
	
	
}
