/*
 * Fetches a list of MenuBean entries for a user, filtered by osType and type. getData() is
 * synchronized, casts the inherited request() result to OtherAppAddResponse and returns the list
 * parsed from "body".
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.OtherAppAdd;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class OtherAppAddHttp extends AAuLinkHttp implements OtherAppAdd {
	public OtherAppAddHttp() {
		// OtherAppAddResponse.class passed here is the type that getData()'s cast expects.
		super(ZURL.getOtherAppAdd(), OtherAppAddResponse.class);
	}

	public OtherAppAddHttp(String username) {
		// this() runs first so the endpoint is set before the username.
		this();
		this.setUsername(username);
	}

	@Override
	public OtherAppAddHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized List<MenuBean> getData() throws Exception {
		OtherAppAddResponse resp = (OtherAppAddResponse) request();
		return resp.getBean();
	}

	@Key("osType")
	private String osType;

	@Override
	public OtherAppAdd setOsType(String osType) {
		this.osType = osType;
		return this;
	}

	@Key("type")
	private String type;

	@Override
	public OtherAppAdd setType(String type) {
		this.type = type;
		return this;
	}

	public static class OtherAppAddResponse extends AuLinkResponse {
		@Key("body")
		private List<MenuBean> beans;

		public List<MenuBean> getBean() {
			return beans;
		}

		public void setBean(List<MenuBean> bean) {
			this.beans = bean;
		}
	}
}
