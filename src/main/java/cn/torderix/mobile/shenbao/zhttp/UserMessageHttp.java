/*
 * Collects usage records kept in DataPreferences and uploads them. addUserOperate and
 * saveUserOnline store JSON text and set the UPLOAD_MESSAGE flag to false, which marks data as
 * pending; the upload methods return early while that flag is true (its default when unset),
 * otherwise they build a body from the stored online record, operation list, username and device
 * id. After a reply with content, clearDataPrefernce empties both stores and sets the flag back to
 * true, so the same records are not sent twice.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.model.post.UserMessageHttpBean;
import cn.torderix.mobile.shenbao.utils.JsonUtils;

import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用户数据上传http请求
 */
public class UserMessageHttp {

	DataPreferences dp;

	public UserMessageHttp(DataPreferences dp) {
		this.dp = dp;
	}

	/**
	 * 判断是否无需上传
	 * 
	 * @return
	 */
	public boolean isUploadMessageExit() {
		return dp.getBoolean(Constants.UPLOAD_MESSAGE, true);
	}

	/**
	 * 异步上传数据
	 */
	public void uploadUserMessageAsync(Context context) {
		if (isUploadMessageExit()) {// 不需要上传
			return;
		}
		LinkedHashMap<String, String> params = parseParams();
		// No timeout is set here, unlike the synchronous path through HttpPostUtils.
		String url = ZURL.getUserMessageUrl() + "?1=1";
		InternetConfig config = new InternetConfig();
		config.setCharset(Constants.CHARACTER_SET);
		// 服务器回复后清除数据 (uploadOk)
		FastHttpHander.ajax(url, params, config, this);
	}

	/**
	 * Reply handler for the asynchronous upload; a null response or null content leaves the stored
	 * data and pending flag as they were, so the next call sends them again.
	 */
	@InjectHttpOk
	private void uploadOk(ResponseEntity re) {
		if (re != null && re.getContentAsString() != null) {
			clearDataPrefernce(dp);
		}
	}

	/**
	 * 同步上传数据
	 */
	public void uploadUserMessageSync() {
		if (dp.getBoolean(Constants.UPLOAD_MESSAGE, true)) {
			return;
		}
		ResponseEntity re = HttpPostUtils.makeSyncPost(makeBody(),
				ZURL.getUploadUserMessage());
		if (re != null && re.getContentAsString() != null) {
			clearDataPrefernce(dp);
		}
	}

	/**
	 * 生成body_json数据
	 * 
	 * @return
	 */
	private UserMessageHttpBean makeBody() {
		// 生成userMessage
		UserMessageHttpBean body = new UserMessageHttpBean();
		List<UserMessageBean> userOperate = new ArrayList<UserMessageBean>();
		UserMessageBean online;
		body.setUsername(dp.getUserName());
		body.setCompanyCode(Constants.COMPANYCODE);
		// 设置设备Id
		TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		// TelephonyManager.getDeviceId requires the phone-state permission.
		body.setDeviceId(tm.getDeviceId());
		Gson gs = new Gson();
		// online is whatever Gson returns for the stored text; operation records are added only
		// when the stored text parses as a JSON array, otherwise the list is sent empty.
		online = gs.fromJson(dp.getUserOnline(), UserMessageBean.class);
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(dp.getUserOperate());
		if (el.isJsonArray()) {
			JsonArray jsonArray = el.getAsJsonArray();
			Iterator<JsonElement> it = jsonArray.iterator();
			while (it.hasNext()) {
				JsonElement e = it.next();
				UserMessageBean field = gs.fromJson(e, UserMessageBean.class);
				userOperate.add(field);
			}
		}
		body.setUserOnline(online);
		body.setUserOperate(userOperate);
		return body;
	}

	public LinkedHashMap<String, String> parseParams() {
		return HttpPostUtils.parseParams(makeBody(), ZURL.getUploadUserMessage());
	}

	/**
	 * 新增用户操作记录
	 */
	public static void addUserOperate(DataPreferences dp,
			UserMessageBean bean) {
		// Appends by editing text: an empty store becomes a one-element array; otherwise the last
		// character, taken to be "]", is dropped and the new object added, e.g. "[{a}]" becomes
		// "[{a},{b}]".
		String str = dp.getUserOperate();
		if ("".equals(str)) {
			str = "[" + JsonUtils.parseJson(bean) + "]";
		} else {
			str = str.substring(0, str.length() - 1);
			str = str + "," + JsonUtils.parseJson(bean) + "]";
		}
		dp.setUserOperate(str);
		dp.setBoolean(Constants.UPLOAD_MESSAGE, false);
	}

	/**
	 * 保存在线时长
	 */
	public static void saveUserOnline(DataPreferences dp,
			UserMessageBean bean) {
		String str = JsonUtils.parseJson(bean);
		dp.setUserOnline(str);
		// Replaces rather than appends, so only the latest online record is kept.
		dp.setBoolean(Constants.UPLOAD_MESSAGE, false);
	}

	/**
	 * 清除数据
	 */
	public static void clearDataPrefernce(DataPreferences dp) {
		if (dp != null) {
			dp.setUserOnline("");
			dp.setUserOperate("");
			dp.setBoolean(Constants.UPLOAD_MESSAGE, true);
		}
	}

}
