/*
 * Asks for maintenance time data for an id and time, and returns the single RepairTimeBean parsed
 * from the reply's "body" key. The constructor binds the repair-time endpoint with
 * RepairTimeResponse. The id and time setters return the instance for chaining before getData.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.RepairTime;
import cn.torderix.mobile.shenbao.model.RepairTimeBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 保养时间
 */
public class RepairTimeHttp extends AAuLinkHttp implements RepairTime {
	@Key("time")
	private String time;
	@Key("id")
	private String id;

	public RepairTimeHttp() {
		super(ZURL.getRepairTime(), RepairTimeResponse.class);
	}

	/**
	 * Runs this() first, so the endpoint and reply class are bound before the username is stored.
	 */
	public RepairTimeHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public RepairTimeHttp setUsername(String username) {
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
	public RepairTimeBean getData() throws Exception {
		// Safe to cast because the constructor registered RepairTimeResponse; returns null if no
		// body came back.
		RepairTimeResponse resp = (RepairTimeResponse) request();
		return resp.getBean();
	}


	public static class RepairTimeResponse extends AuLinkResponse {

		@Key("body")
		private RepairTimeBean bean;

		public RepairTimeResponse() {
			super();
		}

		public RepairTimeBean getBean() {
			return bean;
		}

		public void setBean(RepairTimeBean bean) {
			this.bean = bean;
		}
	}

	@Override
	public RepairTime setId(String id) {
		this.id = id;
		return this;
	}

	@Override
	public RepairTime setTime(String time) {
		this.time = time;
		return this;
	}
}
