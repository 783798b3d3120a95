/*
 * Chained request contract taking a version, username and OS type, whose getData returns a
 * VersionBean or throws.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.VersionBean;

public interface Version extends Username, AAWarehouseable{

	public VersionBean getData() throws Exception;

	public Version setVersion(String version);

	public Version setUsername(String username);

	public Version setOsType(String osType);

}
