/*
 * Checks the app version by sending the version string and OS type. It returns the VersionBean
 * parsed from the reply's "body" key. The constructor binds the version endpoint with
 * VersionResponse as the reply class, and the setters fill the @Key fields before getData.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Version;
import cn.torderix.mobile.shenbao.model.VersionBean;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

/***
 * 版本检查
 */
public class VersionHttp extends AAuLinkHttp implements Version {

	/**
	 * 用户名
	 */
	@Key("username")
	private String username;
	/**
	 * 版本号
	 */
	@Key("version")
	private String version;
	/**
	 * 系统类型
	 */
	@Key("osType")
	private String osType;
 

	/***
	 * 版本接口
	 */
	public VersionHttp() {
		super(ZURL.getVersion(), VersionResponse.class);
	}

	/**
	 * Stores the username through the overridden setter after this() has bound the endpoint.
	 */
	public VersionHttp(String username, char[] password) {
		this();
		setUsername(username);
	}

	@Override
	public VersionHttp setUsername(String username) {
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
	public VersionBean getData() throws Exception {
		// The cast holds because VersionResponse was passed to super; the bean is null when the
		// reply has no body.
		VersionResponse resp = (VersionResponse) request();
		return resp.getBean();
	}

	/***
	 * 版本返回参数
	 */
	public static class VersionResponse extends AuLinkResponse {

		@Key("body")
		private VersionBean bean;

		public VersionResponse() {
			super();
		}

		public VersionBean getBean() {
			return bean;
		}

		public void setBean(VersionBean bean) {
			this.bean = bean;
		}
	}
 

	@Override
	public Version setOsType(String osType) {
		this.osType = osType;
		return this;
	} 

	@Override
	public Version setVersion(String version) {
		this.version = version;
		return this;
	}
}
