/*
 * Query for app menu entries by OS type and app type. The APP_TYPE_ string codes are the values
 * for setType, and getData() returns a list of MenuBean.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.MenuBean;

import java.util.List;

/**
 * 添加其他应用
*/
public interface OtherAppAdd extends AAWarehouseable, Username {
	public static final String APP_TYPE_DEFAULT = "0";
	public static final String APP_TYPE_OTHER = "1";
	
	public OtherAppAdd setOsType(String osType);
	public OtherAppAdd setType(String type);
	public List<MenuBean> getData() throws Exception;
	@Override
	public OtherAppAdd setUsername(String username);
}
