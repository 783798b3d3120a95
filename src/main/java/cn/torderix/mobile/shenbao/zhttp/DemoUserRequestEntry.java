/*
 * Request entry used for demo accounts: it has the same signatures as the real entry, but every
 * method body is empty, so a call sends no request and leaves the username, config and context
 * untouched. ServiceFactory hands out this class while NetworkManager's demo flag is set.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.content.Context;

import com.android.pc.ioc.internet.InternetConfig;

public class DemoUserRequestEntry implements RequestEntryIF {

	@Override
	public void loginRequest(String username, String password,
			InternetConfig config, Context context) {

	}

	@Override
	public void getVersionRequest(String username, String version,
			InternetConfig config, Context context) {
		
	}

	@Override
	public void getOtherAppRequest(String username, InternetConfig config,
			Context context) {
	}

	@Override
	public void getAdvertiseRequest(String username, String type,
			InternetConfig config, Context context) {
		
	}

	@Override
	public void getMainWeatherRequest(String username, String lat,
			String lon, InternetConfig config, Context context) {
		
	}

	@Override
	public void pushDeviceNo(String username, String regId,
			InternetConfig config, Context context) {
		
	}

	@Override
	public void updateAccountRequest(String username, String name,
			String sex, String birthday, String phoneNum, String address,
			String licenseDate, String inspection, InternetConfig config,
			Context context) {
		
	}

}
