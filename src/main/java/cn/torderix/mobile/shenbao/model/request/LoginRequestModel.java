/*
 * Login request body: the constructor sets the inherited username and companyCode plus the
 * password, kept as given.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the login request.
 */
public class LoginRequestModel extends RequestCommonModel {
	private String password;

	public LoginRequestModel(String username, String password,
			String companyCode) {
		this.username = username;
		this.password = password;
		this.companyCode = companyCode;
	}

}
