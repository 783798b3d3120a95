/*
 * Account-update request body whose constructor sets every field at once, the inherited username
 * and companyCode included; there are no setters, so a changed value needs a new instance.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the account-update request. Dates are epoch ms as text.
 */
public class AccountUpdateRequestModel extends RequestCommonModel {
	private String name;
	private String sex;
	private String birthday;
	private String phoneNum;
	private String address;
	private String licenseDate;
	private String inspection;

	/**
	 * All arguments are positional Strings, username first and companyCode last, so swapping two
	 * compiles without error.
	 */
	public AccountUpdateRequestModel(String username, String name, String sex,
			String birthday, String phoneNum, String address,
			String licenseDate, String inspection, String companyCode) {
		this.username = username;
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.phoneNum = phoneNum;
		this.address = address;
		this.licenseDate = licenseDate;
		this.inspection = inspection;
		this.companyCode = companyCode;
	}

}
