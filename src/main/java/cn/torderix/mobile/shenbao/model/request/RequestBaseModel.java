package cn.torderix.mobile.shenbao.model.request;

/**
 * A whole request: the already-serialized header and body JSON. toString() gives the text that is
 * sent as the "param" form field.
 */
public class RequestBaseModel {

	private String body;
	private String header;

	/**
	 * @param bodyJson JSON text of the body
	 * @param headerJson JSON text of the header
	 */
	public RequestBaseModel(String bodyJson, String headerJson) {
		this.body = bodyJson;
		this.header = headerJson;
	}

	/**
	 * Returns {"header":<headerJson>,"body":<bodyJson>}.
	 */
	@Override
	public String toString() {
		return "{\"header\":" + header + ",\"body\":" + body + "}";
	}

}
