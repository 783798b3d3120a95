/*
 * Handles JPush broadcasts but acts only on custom messages. The message text is parsed with Gson
 * into a PushMessageBean, stamped with local status and time, and saved through PushMessageHelper
 * for the stored user name. NotificationUtil.setNotiType runs only after a successful save. The
 * registration, notification-received and notification-opened actions fall into empty branches.
 */
package cn.torderix.mobile.shenbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.utils.NotificationUtil;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	public static final String PUSH_NUM="push_num";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Failures in parsing or saving are caught and logged, and setNotiType is then
			// skipped. Gson returns null for a null message, so the first setter call throws and
			// lands here.
			try {
				// 解析并保存消息
				processCustomMessage(context, bundle);
				NotificationUtil.setNotiType(context);
			} catch (Exception e) {
				Log.v("debug", "message error");
			}
		}

	}

	/**
	 * The saved bean always gets submit status 1 and read status 2. Its time is set to the receipt
	 * moment in milliseconds, replacing any time sent in the payload.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		Gson gson = new Gson();// 使用gson解析
		
		PushMessageBean msgBean = gson
				.fromJson(message, PushMessageBean.class);
		DataPreferences dp = MyApplication.getInstance().getDataPreferences();
		// Messages are filed under whichever user name DataPreferences holds when the broadcast
		// arrives.
		PushMessageHelper pmh = new PushMessageHelper(context,dp.getUserName());
		msgBean.setSubmitStatu(1);
		msgBean.setTime(System.currentTimeMillis());// 不使用传过来的时间,将当前的时间做为数据接收的时间
		msgBean.setReadStatu(2);
		pmh.saveMessage(msgBean);
	}

	/**
	 * Returns true for null, empty or whitespace-only strings.
	 */
	private boolean isEmpty(String str) {
		return str == null || str.length() == 0 || str.trim().length() == 0;
	}

}
