/*
 * Device switch contract with chained setters for device number, OS type and username. It declares
 * no getData of its own.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;

/**
 * 切换手机
*/
public interface AccountUploadDevice extends AAWarehouseable, Username {
	public AccountUploadDevice setDeviceNo(String deviceNo);
	public AccountUploadDevice setOsType(String osType);
	@Override
	public AccountUploadDevice setUsername(String username);
}
