/*
 * Mutable holder for a verificationcode and a code; both start null and are set only through the
 * setters, as there is no constructor taking them.
 */
package cn.torderix.mobile.shenbao.model.post;

/**
 * 基础请求数据Header体。<br>
 * <p>
 * 其他请求数据Header需要继承<br>
 */
public class BaseHeader {

	private String verificationcode;
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVerificationcode() {
		return verificationcode;
	}

	public void setVerificationcode(String verificationcode) {
		this.verificationcode = verificationcode;
	}

}
