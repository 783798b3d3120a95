/*
 * Request entry for signed-in accounts: each method builds one body model from its arguments plus
 * the company code, and one header model from the fixed verification code and an operation code
 * taken from ZURL. Both are turned into JSON strings with Gson, wrapped in a RequestBaseModel and
 * passed to NetworkManager.asyncPostRequest on the common ZURL.getUrl() address, so the methods
 * differ only in body model and operation code. Nothing is returned; each call returns once the
 * request is handed off, and a null config falls back to the manager's default.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.content.Context;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.model.request.AccountAdRequestModel;
import cn.torderix.mobile.shenbao.model.request.AccountUpdateRequestModel;
import cn.torderix.mobile.shenbao.model.request.AccountUploadDeviceRquestModel;
import cn.torderix.mobile.shenbao.model.request.LoginRequestModel;
import cn.torderix.mobile.shenbao.model.request.MainWeatherRequestModel;
import cn.torderix.mobile.shenbao.model.request.OtherAppRequestModel;
import cn.torderix.mobile.shenbao.model.request.RequestBaseModel;
import cn.torderix.mobile.shenbao.model.request.RequestHeaderModel;
import cn.torderix.mobile.shenbao.model.request.VersionRequestModel;

import com.android.pc.ioc.internet.InternetConfig;
import com.google.gson.Gson;

public class RealUserRequestEntry implements RequestEntryIF {

	@Override
	public void loginRequest(String username, String password,
			InternetConfig config, Context context) {
		// The text actually sent is RequestBaseModel.toString(), since asyncPostRequest puts that
		// string, not a Gson form, into "param".
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(
						new Gson()
								.toJson(new LoginRequestModel(username,
										password, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getLoginCode()))), config, context);

	}

	@Override
	public void getVersionRequest(String username, String version,
			InternetConfig config, Context context) {
		// Unlike the other requests that carry a system type, the version body uses
		// Constants.OSTYPE rather than OSTYPE_APP.
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(new Gson().toJson(new VersionRequestModel(
						username, Constants.OSTYPE, version, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getVersion()))), config, context);
	}

	@Override
	public void getOtherAppRequest(String username, InternetConfig config,
			Context context) {
		// The type fields here are the fixed Constants.OSTYPE_APP and APP_TYPE_DEFAULT; only the
		// username comes from the caller.
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(new Gson().toJson(new OtherAppRequestModel(
						username, Constants.OSTYPE_APP, Constants.APP_TYPE_DEFAULT, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getOtherAppAdd()))), config, context);

	}

	@Override
	public void getAdvertiseRequest(String username, String type,
			InternetConfig config, Context context) {
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(new Gson().toJson(new AccountAdRequestModel(
						username, type, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE, ZURL.getAD()))),
				config, context);

	}

	@Override
	public void getMainWeatherRequest(String username, String lat,
			String lon, InternetConfig config, Context context) {
		// Latitude and longitude are passed through as strings, unchanged.
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(new Gson().toJson(new MainWeatherRequestModel(
						username, lat, lon, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getMainWeather()))), config, context);

	}

	@Override
	public void pushDeviceNo(String username, String regId,
			InternetConfig config, Context context) {

		// The push registration id goes into the body alongside OSTYPE_APP.
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(
						new Gson().toJson(new AccountUploadDeviceRquestModel(
								username, Constants.OSTYPE_APP, regId, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getDevice()))), config, context);
	}

	@Override
	public void updateAccountRequest(String username, String name,
			String sex, String birthday, String phoneNum, String address,
			String licenseDate, String inspection, InternetConfig config,
			Context context) {
		// All eight profile fields go into the body in the order the model's constructor takes
		// them; no field is checked or trimmed here.
		NetworkManager.getInstance().asyncPostRequest(ZURL.getUrl(),
				new RequestBaseModel(
						new Gson().toJson(new AccountUpdateRequestModel(
								username, name, sex, birthday, phoneNum,
								address, licenseDate, inspection, Constants.COMPANYCODE)),
						new Gson().toJson(new RequestHeaderModel(Constants.VERIFICATIONCODE,
								ZURL.getAccountUpdate()))), config, context);

	}

}
