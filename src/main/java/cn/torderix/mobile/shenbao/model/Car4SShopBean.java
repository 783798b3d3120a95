/*
 * One 4S shop entry, filled from JSON through the @Key names. Id is text, not a number, and
 * hotLine has no setter, so it is set only by parsing.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * One 4S shop in a list reply.
 */
public class Car4SShopBean implements ABaseBean {

	@Key("id")
	private String id;
	@Key("name")
	private String name;
	@Key("address")
	private String address;
	/**
	 * This is separate from phone, and either may be null when its key is absent.
	 */
	@Key("hotLine")
	private String hotLine;
	@Key("phone")
	private String phone;

	public Car4SShopBean() {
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

	public String getHotLine() {
		return hotLine;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
