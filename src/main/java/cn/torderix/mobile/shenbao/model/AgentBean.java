/*
 * One dealer entry, filled from a reply's JSON through the @Key names. It can also be built by
 * hand through its setters.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * One agent (dealer) in a list reply.
 */
public class AgentBean implements ABaseBean {

	/**
	 * A key that is missing from the reply leaves its field null.
	 */
	@Key("name")
	private String name;
	@Key("address")
	private String address;
	@Key("phone")
	private String phone;

	public AgentBean() {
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

}
