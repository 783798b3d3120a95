/*
 * Sends profile changes for a user and reads back a WhatSuccessBean. The setters fill @Key fields
 * that request() copies into the body as strings. String fields left null are omitted, while the
 * three long date fields are always sent, as 0 when unset.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AccountUpdate;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AccountUpdateHttp extends AAuLinkHttp implements AccountUpdate {
	@Key("name")
	private String name;
	@Key("sex")
	private String sex;
	/**
	 * A long, so it is in the body even when never set, as "0"; the same holds for licenseDate and
	 * inspection.
	 */
	@Key("birthday")
	private long birthday;
	@Key("phoneNum")
	private String phoneNum;
	@Key("address")
	private String address;
	@Key("licenseDate")
	private long licenseDate;
	@Key("inspection")
	private long inspection;
	
	public AccountUpdateHttp() {
		super(ZURL.getAccountUpdate(), WhatSuccessResponse.class);
	}
	public AccountUpdateHttp(String username) {
		this();
		setUsername(username);
	}

	@Override
	public AccountUpdateHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public AccountUpdate setName(String name) {
		this.name = name;
		return this;
	}

	@Override
	public AccountUpdate setSex(String sex) {
		this.sex = sex;
		return this;
	}

	@Override
	public AccountUpdate setBirthday(long birthday) {
		this.birthday = birthday;
		return this;
	}

	@Override
	public AccountUpdate setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
		return this;
	}

	@Override
	public AccountUpdate setAddress(String address) {
		this.address = address;
		return this;
	}

	@Override
	public AccountUpdate setLicenseDate(long licenseDate) {
		this.licenseDate = licenseDate;
		return this;
	}

	@Override
	public AccountUpdate setInspection(long inspection) {
		this.inspection = inspection;
		return this;
	}
}
