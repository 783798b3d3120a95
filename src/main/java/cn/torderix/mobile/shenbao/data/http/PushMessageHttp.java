/*
 * Fetches pushed messages over HTTP, with the time set through setTime as the one request field
 * declared in this class. The constructor binds the push-message endpoint with PushMessageResponse
 * as the reply class. getData returns the list of PushMessageBean parsed from the reply's "body"
 * key.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.PushMessage;
import cn.torderix.mobile.shenbao.data.db.PushMessageQuery;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

/***
 * 接收推送消息（HTTP形式）
 */
public class PushMessageHttp extends AAuLinkHttp implements PushMessage {
	/**
	 * A primitive long, so it goes out as 0 when setTime is never called.
	 */
	@Key("time")
	private long time;

	public PushMessageHttp() {
		super(ZURL.getPushMessage(), PushMessageResponse.class);
	}

	public PushMessageHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public PushMessageHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	/***
	 * 返回数据
	 * 
	 * @return 数据
	 * @throws Exception
	 */
	@Override
	public List<PushMessageBean> getData() throws Exception {
		// Returns the parsed list exactly as the response holds it, which is null if the reply had
		// no body.
		PushMessageResponse resp = (PushMessageResponse) request();
		return resp.getBean();
	}

	public static class PushMessageResponse extends AuLinkResponse {
		/**
		 * 数据对象
		 */
		@Key("body")
		private List<PushMessageBean> beans;

		public PushMessageResponse() {
			super();
		}

		public List<PushMessageBean> getBean() {
			return beans;
		}

		public void setBean(List<PushMessageBean> beans) {
			this.beans = beans;
		}
	}

	@Override
	public PushMessage setTime(long time) {
		this.time = time;
		return this;
	}

	@Override
	public PushMessageQuery getMessageQuery() {
		return null;
	}
}
