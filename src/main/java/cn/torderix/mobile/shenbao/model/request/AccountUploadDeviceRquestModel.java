/*
 * Request parameters for uploading a device number with its OS type. username and companyCode are
 * inherited from RequestCommonModel.
 */
package cn.torderix.mobile.shenbao.model.request;

/**
 * 上传设备唯一号接口 请求业务参数
 */
public class AccountUploadDeviceRquestModel extends RequestCommonModel {
	private String ostype;
	private String deviceno;

	/**
	 * 上传设备唯一号 (含username)
	 */
	public AccountUploadDeviceRquestModel(String username, String ostype,
			String deviceno, String companyCode) {
		// Only this four-argument constructor assigns the inherited username and companyCode.
		this.username = username;
		this.ostype = ostype;
		this.deviceno = deviceno;
		this.companyCode = companyCode;
	}

	/**
	 * This constructor leaves the inherited fields as RequestCommonModel sets them.
	 */
	public AccountUploadDeviceRquestModel(String ostype, String deviceno) {
		this.ostype = ostype;
		this.deviceno = deviceno;
	}

	public String getOstype() {
		return ostype;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public String getDeviceno() {
		return deviceno;
	}

	public void setDeviceno(String deviceno) {
		this.deviceno = deviceno;
	}

}
