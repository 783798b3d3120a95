/*
 * Requests the details of one privilege, picked by id and type, and returns the parsed body. The
 * no-argument constructor binds the privilege-detail endpoint with PrivilegeDetailResponse as the
 * reply class. getData casts the result of request() to that class and returns its bean. The
 * nested response class maps the reply's "body" key onto a PrivilegeDetailBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.PrivilegeDetail;
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 特权详情
 */
public class PrivilegeDetailHttp extends AAuLinkHttp implements PrivilegeDetail {
	@Key("type")
	private String type;
	@Key("id")
	private String id;

	public PrivilegeDetailHttp() {
		super(ZURL.getPrivilegeDetail(), PrivilegeDetailResponse.class);
	}

	/**
	 * Chains through this(), so the endpoint is bound before the username is stored.
	 */
	public PrivilegeDetailHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public PrivilegeDetailHttp setUsername(String username) {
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
	public PrivilegeDetailBean getData() throws Exception {
		// The cast matches the reply class handed to super; the bean is null when the reply
		// carries no body key.
		PrivilegeDetailResponse resp = (PrivilegeDetailResponse) request();
		return resp.getBean();
	}

	public static class PrivilegeDetailResponse extends AuLinkResponse {

		@Key("body")
		private PrivilegeDetailBean bean;

		public PrivilegeDetailResponse() {
			super();
		}

		public PrivilegeDetailBean getBean() {
			return bean;
		}

		public void setBean(PrivilegeDetailBean bean) {
			this.bean = bean;
		}
	}

	@Override
	public PrivilegeDetail setId(String id) {
		this.id = id;
		return this;
	}

	@Override
	public PrivilegeDetail setType(String type) {
		this.type = type;
		return this;
	}
}
