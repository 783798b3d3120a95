/*
 * Collects the upload's identity fields and its records through setters only, with no getters. As
 * a BaseBody it can be set as the body of a BasePostBean envelope, which then carries these
 * fields.
 */
package cn.torderix.mobile.shenbao.model.post;

import cn.torderix.mobile.shenbao.model.UserMessageBean;

import java.util.List;

/**
 * Body of the user-message upload: the online record and the list of operation records.
 */
public class UserMessageHttpBean implements BaseBody {

	private String username;
	private String companyCode;
	private String deviceId;
	private UserMessageBean userOnline;
	/**
	 * Keeps the list reference handed to setUserOperate, not a copy, so later changes to that list
	 * show here.
	 */
	private List<UserMessageBean> userOperate;

	public UserMessageHttpBean() {
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserOnline(UserMessageBean userOnline) {
		this.userOnline = userOnline;
	}

	public void setUserOperate(List<UserMessageBean> userOperate) {
		this.userOperate = userOperate;
	}

}
