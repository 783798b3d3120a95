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
	private List<UserMessageBean> userOperate;

	public UserMessageHttpBean() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public UserMessageBean getUserOnline() {
		return userOnline;
	}

	public void setUserOnline(UserMessageBean userOnline) {
		this.userOnline = userOnline;
	}

	public List<UserMessageBean> getUserOperate() {
		return userOperate;
	}

	public void setUserOperate(List<UserMessageBean> userOperate) {
		this.userOperate = userOperate;
	}

}
