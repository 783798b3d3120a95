package cn.torderix.mobile.shenbao.model.request;

/**
 * Common body fields of every request: the user name and the company code. Subclasses assign
 * them directly.
 */
public class RequestCommonModel implements RequestModel {

	protected String username;
	protected String companyCode;

	public RequestCommonModel() {
	}

}
