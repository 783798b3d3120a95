package cn.torderix.mobile.shenbao.utils;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.zhttp.UserMessageHttp;

/**
 * Keeps the user's online record (在线时长): a resume (flag 1) starts it when none is waiting to be
 * uploaded, a pause (flag 2) sets its end.
 */
public class UserMethodUtil {

	public static void saveOrUpdateBean(DataPreferences dp, UserMessageBean bean, int flag, String time) {
		if (dp == null) {
			return;
		}
		String now = time != null ? time : String.valueOf(System.currentTimeMillis());
		if (flag == Constants.TYPE_RESUME) {
			// 没有未上传的在线记录时开始新的记录
			if ("".equals(dp.getUserOnline())) {
				bean.setStartTime(now);
			}
			bean.setEndTime(null);
		} else {
			bean.setEndTime(now);
		}
		UserMessageHttp.saveUserOnline(dp, bean);
	}
}
