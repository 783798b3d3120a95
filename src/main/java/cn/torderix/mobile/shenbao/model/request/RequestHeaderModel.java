/*
 * Carries the verification code and terminal code sent as a request header. It has no no-argument
 * constructor, so both values are supplied at creation, and the setters can replace either one
 * later.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * 请求的数据头
 */
public class RequestHeaderModel {
	/**
	 * 安全校验码
	 */
	private String verificationcode;
	/**
	 * 移动端编号
	 */
	private String code;

	/**
	 * 构造函数，设置所有字段
	 * 
	 * @param verificationcode 安全校验码
	 * @param code 移动端编号
	 */
	public RequestHeaderModel(String verificationcode, String code) {
		this.verificationcode = verificationcode;
		this.code = code;
	}

	/**
	 * 获取安全校验码
	 */
	public String getVerificationcode() {
		return verificationcode;
	}

	/**
	 * 设置安全校验码
	 */
	public void setVerificationcode(String verificationcode) {
		this.verificationcode = verificationcode;
	}

	/**
	 * 获取移动端编号
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 设置移动端编号
	 */
	public void setCode(String code) {
		this.code = code;
	}

}
