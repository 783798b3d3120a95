package cn.torderix.mobile.shenbao.model;

/**
 * One user online/operation record, stored and uploaded as JSON (Gson; field names are the keys).
 */
public class UserMessageBean {

	/**
	 * Epoch ms as text.
	 */
	private String startTime;
	/**
	 * Epoch ms as text; null while the record is open.
	 */
	private String endTime;
	private String name;
	private String type;

	public UserMessageBean() {
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

}
