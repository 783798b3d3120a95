/*
 * Reports whether external storage is currently mounted, judged by its state string.
 */
package cn.torderix.mobile.shenbao.utils;

import android.os.Environment;

public class Tools {

    /**
     * 判断SD卡是否存在
     * 
     * @return true：是
     */
    public static boolean hasSDCard() {
	if (Environment.MEDIA_MOUNTED.equals(Environment
		.getExternalStorageState())) {
	    return true;
	}
	return false;
    }

}
