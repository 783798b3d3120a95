/*
 * Response for a version update check, carrying a description, download address, version number
 * and force-update flag, all as strings.
 */
package cn.torderix.mobile.shenbao.model.response;

/**
 * 版本更新进行安装时 返回
 */
public class VersionResponseModel extends ResponseBaseModel {

	/**
	 * 描述
	 */
	private String describe;
	/**
	 * 版本地址
	 */
	private String versionUrl;
	/**
	 * 版本号
	 */
	private String version;
	/**
	 * 强制更新标志
	 */
	private String constraintUpdate;

	/**
	 * These hold the string forms of the constraintUpdate flag: FORCE is "1" and UNFORCE is "2".
	 * Because the field is a String, compare it with equals.
	 */
	public static String FORCE = "1";
	public static String UNFORCE = "2";

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getConstraintUpdate() {
		return constraintUpdate;
	}

	public void setConstraintUpdate(String constraintUpdate) {
		this.constraintUpdate = constraintUpdate;
	}

}
