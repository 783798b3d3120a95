package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Insurance information of the user's car.
 */
public class InsuranceBean implements ABaseBean {

	@Key("name")
	private String name;
	/**
	 * Start date in epoch ms; 0 when unset.
	 */
	@Key("date")
	private long date;
	/**
	 * End date in epoch ms; 0 when unset.
	 */
	@Key("dateEnd")
	private long dateEnd;
	/**
	 * Comma-separated insurance item codes.
	 */
	@Key("items")
	private String items;

	public InsuranceBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(long dateEnd) {
		this.dateEnd = dateEnd;
	}

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

}
