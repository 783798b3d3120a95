/*
 * Holds the latest-version reply: the Google HTTP client's @Key annotations map the JSON keys
 * version and versionUrl onto the two fields, and the getters and setters only read and write
 * them.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Latest app version.
 */
public class VersionBean implements ABaseBean {

	@Key("version")
	private String version;
	/**
	 * Download URL of the APK.
	 */
	@Key("versionUrl")
	private String versionUrl;

	public VersionBean() {
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

}
