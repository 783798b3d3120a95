package cn.torderix.mobile.shenbao.utils;

import android.content.Context;
import android.content.Intent;

import cn.torderix.mobile.shenbao.app.MyApplication;

/**
 * 互联设置工具类
 */
public class SettingUtil {

	/**
	 * 开始互联: tells the phone-link host to show this app (same broadcast as MyApplication.sendKey)
	 */
	public static void startLink(Context context) {
		Intent intent = new Intent("com.phonelink.datacommunication.controlshow");
		intent.putExtra("flag", MyApplication.PHONE_SHOW);
		context.sendBroadcast(intent);
	}
}
