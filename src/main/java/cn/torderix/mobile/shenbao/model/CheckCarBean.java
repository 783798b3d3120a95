/*
 * One car-check shop, filled from JSON through the @Key names. It implements Serializable so that
 * it can travel in an Intent. Every field is a String, so default Java serialization covers the
 * whole object.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * One car-check shop in a list reply. Passed between screens as an Intent extra.
 */
public class CheckCarBean implements ABaseBean, Serializable {

	/**
	 * No serialVersionUID is declared, so the computed one changes when the class changes. Any
	 * serialized copy written before such a change then fails to read back.
	 */
	@Key("id")
	private String id;
	@Key("name")
	private String name;
	@Key("address")
	private String address;
	@Key("phone")
	private String phone;
	@Key("picUrl")
	private String picUrl;
	/**
	 * Latitude and longitude stay as text, and callers convert them before doing any map work.
	 */
	@Key("lat")
	private String lat;
	@Key("lon")
	private String lon;
	/**
	 * Coupon state: "2" can be claimed, "3" claimed, "4" used.
	 */
	@Key("getStatus")
	private String getStatus;

	public CheckCarBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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

	public String getGetStatus() {
		return getStatus;
	}

	public void setGetStatus(String getStatus) {
		this.getStatus = getStatus;
	}

}
