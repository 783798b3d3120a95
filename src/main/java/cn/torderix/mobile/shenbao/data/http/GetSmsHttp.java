/*
 * Asks for an SMS for a mobile number, username and type, and returns a GetSmsBean. The
 * three-argument constructor applies all setters after this(). getData() is synchronized, casts
 * request()'s result to GetSmsResponse and returns its "body".
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.model.GetSmsBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class GetSmsHttp extends AAuLinkHttp implements GetSms {

	@Key("mobile")
	private String mobile;

	@Key("username")
	private String username;

	@Override
	public GetSms setMobile(String mobile) {
		this.mobile = mobile;
		return this;
	}

	@Key("type")
	private String type;

	@Override
	public GetSms setType(String type) {
		this.type = type;
		return this;
	}

	public GetSmsHttp() {
		// Pairs the SMS endpoint with GetSmsResponse, the class that getData() casts to.
		super(ZURL.getGetSms(), GetSmsResponse.class);
	}

	public GetSmsHttp(String mobile, String username, String type) {
		// this() must run first so the endpoint is in place before the setters fill mobile,
		// username and type.
		this();
		setMobile(mobile);
		setUsername(username);
		setType(type);
	}

	@Override
	public GetSmsHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized GetSmsBean getData() throws Exception {
		GetSmsResponse resp = (GetSmsResponse) request();
		return resp.getBean();
	}

	public static class GetSmsResponse extends AuLinkResponse {
		@Key("body")
		private GetSmsBean bean;

		public GetSmsBean getBean() {
			return bean;
		}

		public void setBean(GetSmsBean bean) {
			this.bean = bean;
		}
	}
}
