/*
 * Other-apps request body: the constructor sets the inherited username and companyCode plus osType
 * and type, both kept as text.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * Body of the other-apps request.
 */
public class OtherAppRequestModel extends RequestCommonModel {
	private String osType;
	private String type;

	public OtherAppRequestModel(String username, String osType, String type,
			String companyCode) {
		this.username = username;
		this.osType = osType;
		this.type = type;
		this.companyCode = companyCode;
	}

}
