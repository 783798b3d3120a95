package cn.torderix.mobile.shenbao.model.post;

/**
 * Envelope of a posted request: serialized as {"header":{...},"body":{...}}.
 */
public class BasePostBean {

	private BaseHeader header;
	private BaseBody body;

	public BasePostBean() {
	}

	public BaseHeader getHeader() {
		return header;
	}

	public void setHeader(BaseHeader header) {
		this.header = header;
	}

	public BaseBody getBody() {
		return body;
	}

	public void setBody(BaseBody body) {
		this.body = body;
	}

}
