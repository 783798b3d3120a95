/*
 * Version-check request body: the constructor sets the inherited username and companyCode plus
 * osType and the version text.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the version-check request.
 */
public class VersionRequestModel extends RequestCommonModel {
	private String osType;
	private String version;

	public VersionRequestModel(String username, String osType, String version,
			String companyCode) {
		this.username = username;
		this.osType = osType;
		this.version = version;
		this.companyCode = companyCode;
	}

}
