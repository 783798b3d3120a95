/*
 * Holds one violation entry parsed from JSON through @Key annotations whose keys equal the field
 * names. Points and fine stay text while date is a long, and only date, address and content have
 * setters.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * One traffic violation entry.
 */
public class ViolationDetailBean implements ABaseBean {

	@Key("date")
	private long date;
	@Key("points")
	private String points;
	@Key("fine")
	private String fine;
	@Key("address")
	private String address;
	@Key("content")
	private String content;

	public ViolationDetailBean() {
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getPoints() {
		return points;
	}

	public String getFine() {
		return fine;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
