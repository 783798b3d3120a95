/*
 * One car model entry with a text id and a name, filled from JSON through the @Key names or by its
 * setters.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * One car model in a list reply.
 */
public class CarModelBean implements ABaseBean {

	@Key("id")
	private String id;
	@Key("name")
	private String name;

	public CarModelBean() {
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

}
