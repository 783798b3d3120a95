/*
 * Coupon detail lookup by id and type, where TYPE_WASHCAR, TYPE_CHECK and TPPE_MODIFIED are the
 * String codes that setType takes. getData() returns a PrivilegeDetailBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.PrivilegeDetailBean;

/**
 * 优惠券详情页面
 */
public interface PrivilegeDetail extends AAWarehouseable, Username {
	public static final String TYPE_WASHCAR = "1";
	public static final String TYPE_CHECK = "2";
	public static final String TPPE_MODIFIED = "3";
	public PrivilegeDetail setId(String id);
	public PrivilegeDetail setType(String type);
	public PrivilegeDetailBean getData() throws Exception;
	@Override
	public PrivilegeDetail setUsername(String username);
}
