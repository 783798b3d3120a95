/*
 * Holds the process-wide request settings and sends model objects to the server, each as one
 * "param" form field. getInstance returns a single shared instance created on first use by the
 * holder class; it carries a demo flag that ServiceFactory reads and a default config used
 * whenever a caller passes null. The two synchronous methods return the library's ResponseEntity,
 * or null if building or sending threw; the two asynchronous ones return at once and hand the
 * request to FastHttpHander with the given context.
 */
package cn.torderix.mobile.shenbao.zhttp;

import android.content.Context;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.model.request.RequestBaseModel;

import com.android.pc.ioc.internet.FastHttp;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class NetworkManager {

	private Context context;
	private boolean isDemo = false; // 是否是Demo体验用户
	private InternetConfig defaultConfig;

	public static NetworkManager getInstance() {
		return NetworkManagerHandler.networkManager;
	}

	public NetworkManager() {
		setDefaultHttpConfig();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 获取是否为demo用户
	 * 
	 * @return
	 */
	public boolean isDemo() {
		return isDemo;
	}

	public void setDemo(boolean isDemo) {
		this.isDemo = isDemo;
	}

	/**
	 * Nested holder: the JVM builds networkManager when this class is first loaded, so the first
	 * getInstance call creates it and class-loading rules make that creation happen once.
	 */
	private static class NetworkManagerHandler {
		static NetworkManager networkManager = new NetworkManager();
	}

	/**
	 * Called from the constructor, so defaultConfig is never null afterwards; the charset comes
	 * from Constants.
	 */
	private void setDefaultHttpConfig() {
		defaultConfig = new InternetConfig();
		defaultConfig.setCharset(Constants.CHARACTER_SET);
		defaultConfig.setKey(0);
	}

	/**
	 * 同步Post请求
	 * 
	 * @param url
	 *            请求地址
	 * @param requestModel
	 *            请求数据体
	 * @param config
	 *            配置信息，为null时使用默认配置
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ResponseEntity synchPostRequest(String url,
			RequestBaseModel requestModel, InternetConfig config) {
		ResponseEntity responseEntity = null;
		try {
			// Only this method serializes the whole model with Gson; the other three send
			// requestModel.toString() instead.
			String request = new Gson().toJson(requestModel);
			LinkedHashMap params = new LinkedHashMap();
			params.put("param", request);
			responseEntity = FastHttp.post(url, params,
					(config == null) ? defaultConfig : config);
		} catch (Exception e) {
			// Failures are only printed, so callers must check for a null result.
			e.printStackTrace();
		}
		return responseEntity;

	}

	/**
	 * 同步Get请求
	 * 
	 * @param url
	 * @param requestModel
	 * @param config
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public ResponseEntity synchGetRequest(String url,
			RequestBaseModel requestModel, InternetConfig config) {
		ResponseEntity responseEntity = null;
		try {
			// Both GET methods add a fixed "?1=1" query before the params are attached; the POST
			// methods use the URL as given.
			String _url = url + "?1=1";
			LinkedHashMap params = new LinkedHashMap();
			params.put("param", requestModel.toString());
			InternetConfig _config = (config == null) ? defaultConfig : config;
			responseEntity = FastHttp
					.get(_url, params, _config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseEntity;

	}

	/**
	 * 异步Post请求
	 * 
	 * @param url
	 * @param requestModel
	 * @param config
	 * @param content
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void asyncPostRequest(String url, RequestBaseModel requestModel,
			InternetConfig config, Context content) {
		try {
			LinkedHashMap params = new LinkedHashMap();
			params.put("param", requestModel.toString());
			FastHttpHander.ajax(url, params,
					(config == null) ? defaultConfig : config, content);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异步GET请求
	 * 
	 * @param url
	 * @param requestModel
	 * @param config
	 * @param content
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void asyncGetRequest(String url, RequestBaseModel requestModel,
			InternetConfig config, Context content) {
		try {
			String _url = url + "?1=1";
			LinkedHashMap params = new LinkedHashMap();
			params.put("param", requestModel.toString());
			FastHttpHander.ajaxGet(_url, params,
					(config == null) ? defaultConfig : config, content);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
