/*
 * Holds the user's profile as parsed from a JSON reply. Each @Key string is the JSON key that
 * fills the field, whatever the Java field is called. Name, sex, phone, address, birthday and
 * inspection have setters, so code can fill or edit them. License, carInfo, insurance and
 * car4sInfo can only come from parsing.
 */
package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * Account (personal) information of the user.
 */
public class AccountBean implements ABaseBean {

	/**
	 * The key strings must match the server's JSON exactly, because a mismatch leaves the field
	 * null without any error.
	 */
	@Key("name")
	private String name;
	@Key("sex")
	private String sex;
	@Key("phoneNum")
	private String phoneNum;
	/**
	 * City code.
	 */
	@Key("address")
	private String address;
	/**
	 * Epoch ms as text; "0" when unset.
	 */
	@Key("birthday")
	private String birthday;
	/**
	 * Epoch ms as text; "0" when unset.
	 */
	@Key("license")
	private String license;
	/**
	 * Epoch ms as text; "0" when unset.
	 */
	@Key("inspection")
	private String inspection;
	@Key("carInfo")
	private String carInfo;
	@Key("insurance")
	private String insurance;
	@Key("car4sInfo")
	private String car4sInfo;

	public AccountBean() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getLicense() {
		return license;
	}

	public String getInspection() {
		return inspection;
	}

	public void setInspection(String inspection) {
		this.inspection = inspection;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public String getInsurance() {
		return insurance;
	}

	public String getCar4sInfo() {
		return car4sInfo;
	}
}
