/*
 * Wraps one SharedPreferences file, chosen by name at construction, in typed getters and setters.
 * The named accessors are fixed keys over the generic getString, setString, getBoolean and
 * setBoolean. A missing key reads as "", false or 0, and every setter commits before it returns.
 */
package cn.torderix.mobile.shenbao.app;

import android.content.Context;
import android.content.SharedPreferences;

import cn.torderix.mobile.shenbao.Constants;

/**
 * 存储工具类: the app's settings, kept in shared preferences.
 */
public class DataPreferences {

	/**
	 * These strings are the stored keys. Changing one leaves values saved under the old key
	 * unreadable.
	 */
	private static final String USER_NAME = "user_name";
	private static final String USER_PASSWORD = "user_password";
	private static final String AUTO_LOGIN = "auto_login";
	private static final String CHECK = "check";
	private static final String LAT_LON = "lat_lon";
	private static final String URL = "head_url";
	private static final String USER_OPERATE = "user_operate";
	private static final String USER_ONLINE = "user_online";

	private final SharedPreferences sp;

	/**
	 * Holding the application context means the instance never keeps an activity alive.
	 */
	private DataPreferences(Context context, String name) {
		sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Every caller shares one store (the application's preferences file); a null name means
	 * Constants.COMMON_SP.
	 */
	public static DataPreferences getInstance(Context context, String name) {
		// Each call builds a new object. Instances opened with the same name read and write the
		// same file, so no instance caches values.
		return new DataPreferences(context, name == null ? Constants.COMMON_SP : name);
	}

	public String getUserName() {
		return getString(USER_NAME);
	}

	public void setUserName(String userName) {
		setString(USER_NAME, userName);
	}

	public String getUserPassword() {
		return getString(USER_PASSWORD);
	}

	public void setUserPassword(String password) {
		setString(USER_PASSWORD, password);
	}

	public boolean isAutoLogin() {
		return getBoolean(AUTO_LOGIN);
	}

	public void setAutoLogin(boolean autoLogin) {
		setBoolean(AUTO_LOGIN, autoLogin);
	}

	/** 记住密码 */
	public boolean isCheck() {
		return getBoolean(CHECK);
	}

	public void setCheck(boolean check) {
		setBoolean(CHECK, check);
	}

	/** The phone's position as "lat_lon", "" when unknown. */
	public String getLatLon() {
		return getString(LAT_LON);
	}

	public void setLatLon(String latLon) {
		setString(LAT_LON, latLon);
	}

	/** 头像地址 */
	public String getUrl() {
		return getString(URL);
	}

	public void setUrl(String url) {
		setString(URL, url);
	}

	public String getUserOperate() {
		return getString(USER_OPERATE);
	}

	public void setUserOperate(String userOperate) {
		setString(USER_OPERATE, userOperate);
	}

	public String getUserOnline() {
		return getString(USER_ONLINE);
	}

	public void setUserOnline(String userOnline) {
		setString(USER_ONLINE, userOnline);
	}

	public String getString(String key) {
		// Because the default is "", callers test for "" rather than null when nothing has been
		// stored.
		return sp.getString(key, "");
	}

	public void setString(String key, String value) {
		// commit writes synchronously on the calling thread, and its success flag is ignored. The
		// boolean and long setters below work the same way.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * The overload lets a caller choose true as the default for a key not yet written.
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key) {
		// A missing key reads as 0, which cannot be told apart from a stored 0.
		return sp.getLong(key, 0);
	}

	public void setLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
}
