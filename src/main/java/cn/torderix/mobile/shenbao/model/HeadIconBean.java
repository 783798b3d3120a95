package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Reply of the head-icon upload.
 */
public class HeadIconBean implements ABaseBean {

	@Key("result")
	private int result;
	/**
	 * URL of the uploaded head icon.
	 */
	@Key("url")
	private String url;

	public HeadIconBean() {
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
