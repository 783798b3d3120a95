package com.android.pc.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 违章查询页面地址
 */
public class Handler_CheXingYi {

	/**
	 * 违章查询页面（占位地址，.example 主机不会被真正访问）
	 */
	private static final String RULE_URL = "http://wz.chexingyi.example/query.html";

	/**
	 * The page for this user: RULE_URL?user=<URL-encoded name>; a null name gives an empty value.
	 */
	public static String getUrl(String userName) {
		String user = "";
		if (!EmptyUtil.isNullOrEmpty(userName)) {
			try {
				user = URLEncoder.encode(userName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 总是可用
			}
		}
		return RULE_URL + "?user=" + user;
	}
}
