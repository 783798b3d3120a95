package cn.torderix.mobile.shenbao.zhttp;

import android.content.Context;

import com.android.pc.ioc.internet.InternetConfig;

/**
 * Implemented by RealUserRequestEntry, which posts through NetworkManager, and
 * DemoUserRequestEntry, which does nothing. Callers obtain an instance from
 * ServiceFactory.getRequestEntry. No method returns a result; responses arrive asynchronously
 * through whatever config and context are passed in.
 */
public interface RequestEntryIF {
	
	
	/**
	 * 用户登录
	 * @param username 用户名
	 * @param password 密码
	 * @param config
	 * @param context
	 */
	public void loginRequest(String username,String password,InternetConfig config,Context context);
	
	/**
	 * 获取是否有更新的版本
	 * @param username 用户名
	 * @param version 当前版本
	 * @param config
	 * @param context
	 */
	public void getVersionRequest(String username,String version,InternetConfig config,Context context);

	/**
	 * 获取其它应用
	 * @param username 用户名
	 * @param config
	 * @param context
	 */
	public void getOtherAppRequest(String username,InternetConfig config,Context context);

	
	/**
	 * 获取广告页面
	 * @param username 用户名
	 * @param type 广告类型
	 * @param config
	 * @param context
	 */
	public void getAdvertiseRequest(String username,String type,InternetConfig config,Context context);

	
	/**
	 * 获取实时天气
	 * @param username 用户名
	 * @param lat 纬度
	 * @param lon 经度
	 * @param config
	 * @param context
	 */
	public void getMainWeatherRequest(String username,String lat,String lon,InternetConfig config,Context context);
	

	
	/**
	 * 推送设备号
	 * @param username 用户名
	 * @param regId 推送注册Id
	 * @param config
	 * @param context
	 */
	public void  pushDeviceNo(String username,String regId,InternetConfig config,Context context);
	
	
	/**
	 * 更新用户数据
	 * @param username
	 * @param name
	 * @param sex
	 * @param birthday
	 * @param phoneNum
	 * @param address
	 * @param licenseDate
	 * @param inspection
	 * @param config
	 * @param context
	 */
	
	public void updateAccountRequest(String username,String name,String sex,String birthday,String phoneNum,String address,String licenseDate,String inspection,InternetConfig config,Context context);
	
	
}
