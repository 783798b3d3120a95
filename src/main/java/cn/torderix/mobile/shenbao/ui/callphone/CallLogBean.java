package cn.torderix.mobile.shenbao.ui.callphone;

/**
 * 通话记录: one row of the phone's call log as the keypad screen lists it.
 */
public class CallLogBean {

	private int id;
	/** 联系人名称; the number when the log has no cached name. */
	private String name;
	private String number;
	/** 通话类型: CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE or MISSED_TYPE. */
	private int type;
	/** 拨打时间, already formatted ("MM-dd HH:mm"). */
	private String date;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
