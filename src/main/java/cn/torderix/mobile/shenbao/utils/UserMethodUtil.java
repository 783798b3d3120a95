package cn.torderix.mobile.shenbao.utils;

import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.zhttp.UserMessageHttp;

/**
 * Keeps the user's online record: a resume (flag 1) starts it, a pause (flag 2) ends it.
 */
public class UserMethodUtil {

	public static void saveOrUpdateBean(DataPreferences dp, UserMessageBean bean, int flag, String time) {
		if (dp == null) {
			return;
		}
		String now = time != null ? time : String.valueOf(System.currentTimeMillis());
		if (flag == 1) {
			bean.setStartTime(now);
			bean.setEndTime(null);
		} else {
			bean.setEndTime(now);
		}
		UserMessageHttp.saveUserOnline(dp, bean);
	}
}
