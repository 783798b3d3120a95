/*
 * Holds a lazily created single instance and a set of menu-name string constants. The instance is
 * made on the first getInstance call and returned by every later one.
 */
package cn.torderix.mobile.shenbao.ui.home;

/**
 * 
 * 【菜单汇报】
 * 
 */
public class MenuLogger {
	private static MenuLogger instance;

	private MenuLogger() {

	}

	public static MenuLogger getInstance() {
		if (instance == null) {
			instance = new MenuLogger();
		}
		return instance;
	}

	/**
	 * Every constant below holds the same string.
	 */
	public static final String MENU_ = "sougou";
	public static final String MENU_SOUGOU = "sougou";
	public static final String MENU_KAOLA = "sougou";
	public static final String MENU_TOUTIAO = "sougou";
	public static final String MENU_WANGDIAN = "sougou";
	public static final String MENU_GUANWANG = "sougou";

	public static final String MENU_JIUYUAN = "sougou";
	public static final String MENU_TIANQI = "sougou";

	public static final String MENU_KEFU = "sougou";
}
