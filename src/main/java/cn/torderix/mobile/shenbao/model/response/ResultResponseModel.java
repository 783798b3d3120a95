package cn.torderix.mobile.shenbao.model.response;

/**
 * Reply carrying only a result code as text ("1" means success).
 */
public class ResultResponseModel extends ResponseBaseModel {

	private String result;

	public String getResult() {
		return result;
	}

}
