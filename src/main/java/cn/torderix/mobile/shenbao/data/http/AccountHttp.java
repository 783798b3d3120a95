/*
 * Fetches one user's account record. Only the inherited username and companyCode are sent, and the
 * response "body" is read as a single AccountBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Account;
import cn.torderix.mobile.shenbao.model.AccountBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class AccountHttp extends AAuLinkHttp implements Account {
	public AccountHttp() {
		super(ZURL.getAccount(), AccountResponse.class);
	}
	public AccountHttp(String username, char[] password) {
		this();
		setUsername(username);
	}
	
	public static class AccountResponse extends AuLinkResponse{
		@Key("body")
		private AccountBean bean;

		public AccountBean getBean() {
			return bean;
		}

		public void setBean(AccountBean bean) {
			this.bean = bean;
		}
	}

	@Override
	public AccountBean getData() throws Exception {
		// The constructor registers AccountResponse as the response class, so this cast matches.
		// Nothing is cached; each call sends a new request.
		AccountResponse resp = (AccountResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}
}
