package cn.torderix.mobile.shenbao.model.post;

/**
 * Envelope of a posted request: serialized as {"header":{...},"body":{...}}.
 */
public class BasePostBean {

	private BaseHeader header;
	private BaseBody body;

	public BasePostBean() {
	}

	public void setHeader(BaseHeader header) {
		this.header = header;
	}

	public void setBody(BaseBody body) {
		this.body = body;
	}

}
