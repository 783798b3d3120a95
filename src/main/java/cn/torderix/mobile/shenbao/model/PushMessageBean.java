package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * A push message. Field names are both the JSON keys of the push payload (read with Gson)
 * and the keys of the message-list reply.
 */
public class PushMessageBean implements ABaseBean {

	/**
	 * Server-side message id.
	 */
	@Key("id")
	private String id;
	@Key("title")
	private String title;
	@Key("contents")
	private String contents;
	/**
	 * Receive time in epoch ms.
	 */
	@Key("time")
	private long time;
	/**
	 * Message type: 5, 6, 8 can be appraised; 7 coupon; 9, 10 web page; 11, 12 map.
	 */
	@Key("type")
	private int type;
	/**
	 * Local row id in the message table.
	 */
	@Key("messageId")
	private int messageId;
	/**
	 * 1 not yet appraised, 2 appraised.
	 */
	@Key("submitStatu")
	private int submitStatu;
	/**
	 * 2 unread.
	 */
	@Key("readStatu")
	private int readStatu;
	@Key("lonStart")
	private String lonStart;
	@Key("latStart")
	private String latStart;
	@Key("lonEnd")
	private String lonEnd;
	@Key("latEnd")
	private String latEnd;
	@Key("tripId")
	private String tripId;
	@Key("url")
	private String url;

	public PushMessageBean() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public int getSubmitStatu() {
		return submitStatu;
	}

	public void setSubmitStatu(int submitStatu) {
		this.submitStatu = submitStatu;
	}

	public int getReadStatu() {
		return readStatu;
	}

	public void setReadStatu(int readStatu) {
		this.readStatu = readStatu;
	}

	public String getLonStart() {
		return lonStart;
	}

	public void setLonStart(String lonStart) {
		this.lonStart = lonStart;
	}

	public String getLatStart() {
		return latStart;
	}

	public void setLatStart(String latStart) {
		this.latStart = latStart;
	}

	public String getLonEnd() {
		return lonEnd;
	}

	public void setLonEnd(String lonEnd) {
		this.lonEnd = lonEnd;
	}

	public String getLatEnd() {
		return latEnd;
	}

	public void setLatEnd(String latEnd) {
		this.latEnd = latEnd;
	}

	public String getTripId() {
		return tripId;
	}

	public void setTripId(String tripId) {
		this.tripId = tripId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
