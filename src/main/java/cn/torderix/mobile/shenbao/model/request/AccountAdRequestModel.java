/*
 * Banner request body: the constructor fills the inherited username and companyCode plus type, and
 * nothing changes them afterwards.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the advertisement (banner) request.
 */
public class AccountAdRequestModel extends RequestCommonModel {
	private String type;

	public AccountAdRequestModel(String username, String type,
			String companyCode) {
		this.username = username;
		this.type = type;
		this.companyCode = companyCode;
	}

}
