/*
 * Looks up an appraisal by type and id for a user and reads the response "body" as one
 * AppraiseBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AppraiseQuery;
import cn.torderix.mobile.shenbao.model.AppraiseBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AppraiseQueryHttp extends AAuLinkHttp implements AppraiseQuery {
	/**
	 * An int, so type is always in the body, as "0" when never set; id is omitted while it is
	 * null.
	 */
	@Key("type")
	private int type;
	@Key("id")
	private String id;
	public AppraiseQueryHttp() {
		super(ZURL.getAppraiseQuery(), AppraiseResponse.class);
	}
	public AppraiseQueryHttp(String username) {
		this();
		setUsername(username);
	}

	public static class AppraiseResponse extends AuLinkResponse{
		@Key("body")
		private AppraiseBean bean;

		public AppraiseBean getBean() {
			return bean;
		}

		public void setBean(AppraiseBean bean) {
			this.bean = bean;
		}
		
	}

	@Override
	public synchronized AppraiseBean getData() throws Exception {
		AppraiseResponse resp = (AppraiseResponse) request();
		return resp.getBean();
	}

	@Override
	public AppraiseQuery setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public AppraiseQuery setId(String id) {
		this.id = id;
		return this;
	}

	@Override
	public AppraiseQueryHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

}
