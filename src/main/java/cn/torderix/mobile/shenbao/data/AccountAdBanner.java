/*
 * Ad banner query: set the banner type and the username, then getData() returns the banner beans
 * and may throw. The TYPE_ constants are the int values that setType takes.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;

import java.util.List;

/**
 * 广告
*/
public interface AccountAdBanner extends AAWarehouseable, Username {
	public static final int TYPE_HOME = 1;
	public static final int TYPE_WELCOME = 2;
	public static final int TYPE_JUMP = 3;
	public static final int TYPE_ALL = 4;
	
	public AccountAdBanner setType(int type);
	
	public List<AccountAdBannerBean> getData() throws Exception;
	
	@Override
	public AccountAdBanner setUsername(String username);
}
