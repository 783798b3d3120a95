/*
 * Posts one status-bar notice announcing a new message; tapping it opens PushMessageActivity in a
 * new task.
 */
package cn.torderix.mobile.shenbao.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.message.PushMessageActivity;

/**
 * 通知的工具类
 */
public class NotificationUtil {
	
	public static void setNotiType(Context context){//设置消息框
		NotificationManager myNotiManage = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent mIntent = new Intent(context,PushMessageActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and no flags, so each call resolves to a PendingIntent for the same
		// PushMessageActivity intent.
		PendingIntent AppIntent = PendingIntent.getActivity(context,0,mIntent, 0);
		
		Notification myNoti = new Notification.Builder(context).setSmallIcon(R.drawable.ico_logo).setTicker(context.getString(R.string.push_notice_title)).setWhen(System.currentTimeMillis())
				.setContentTitle(context.getString(R.string.push_notice_title)).setContentText("您有一条新的消息").setContentIntent(AppIntent).getNotification();
		myNoti.icon = R.drawable.ico_logo;  //设置消息栏显示的图标
		// Plain assignment replaces any defaults the builder set, so only vibration is applied,
		// with no default sound or lights.
		myNoti.defaults = Notification.DEFAULT_VIBRATE; //设置接受消息时震动
		myNoti.flags = Notification.FLAG_AUTO_CANCEL; //设置消息栏的一些属性；FLAG_AUTO_CANCEL，点击后自动消失！（所有选项用 | 连接（与运算））
		// The fixed id 0 makes each new notice replace the previous one instead of stacking.
		myNotiManage.notify(0, myNoti); //发出来个消息
	}
}
