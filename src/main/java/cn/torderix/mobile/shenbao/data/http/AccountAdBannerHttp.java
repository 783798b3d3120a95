/*
 * Requests a user's list of ad banner entries. The type and time fields go into the body alongside
 * username and companyCode, and the response "body" is read as a list of AccountAdBannerBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AccountAdBanner;
import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class AccountAdBannerHttp extends AAuLinkHttp implements AccountAdBanner {
	@Key("type")
	private int type;
	/**
	 * Nothing in this class assigns time, so it is sent as "0".
	 */
	@Key("time")
	private long time;
	public AccountAdBannerHttp() {
		super(ZURL.getAD(), AccountAdBannerResponse.class);
	}
	public AccountAdBannerHttp(String username, char[] password) {
		this();
		setUsername(username);
	}
	
	public static class AccountAdBannerResponse extends AuLinkResponse{
		@Key("body")
		private List<AccountAdBannerBean> beans;

		public List<AccountAdBannerBean> getBean() {
			return beans;
		}

		public void setBean(List<AccountAdBannerBean> beans) {
			this.beans = beans;
		}
	}

	@Override
	public List<AccountAdBannerBean> getData() throws Exception {
		// The cast holds because the constructor registers AccountAdBannerResponse as the response
		// class. Each call sends a new request.
		AccountAdBannerResponse resp = (AccountAdBannerResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountAdBannerHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public AccountAdBanner setType(int type) {
		this.type = type;
		return this;
	}
}
