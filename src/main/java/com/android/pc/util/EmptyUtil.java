package com.android.pc.util;

public class EmptyUtil {

	/**
	 * 判断字符串是否为空
	 * 
	 * @return true：null 或 ""
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
