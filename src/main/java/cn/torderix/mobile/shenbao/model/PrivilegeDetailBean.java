/*
 * Detail reply for a privilege shop. The result code is compared as text, and the picture list
 * arrives as a JSON array.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Detail of a privilege shop: top picture, location and picture list.
 */
public class PrivilegeDetailBean implements ABaseBean {

	/**
	 * "1" means success.
	 */
	@Key("result")
	private String result;
	/**
	 * There is no setter, so this field is filled only by parsing.
	 */
	@Key("picUrlTop")
	private String picUrlTop;
	@Key("lat")
	private String lat;
	@Key("lon")
	private String lon;
	/**
	 * Stays null when the key is absent, so callers check it before reading its length.
	 */
	@Key("picUrls")
	private String[] picUrls;

	public PrivilegeDetailBean() {
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getPicUrlTop() {
		return picUrlTop;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String[] getPicUrls() {
		return picUrls;
	}
}
