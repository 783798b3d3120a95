/*
 * Base class for the request classes that follow. Each subclass keeps its request values in fields
 * tagged with @Key, along with a request code, and request() turns them into one JSON message.
 * Reflection walks the class chain and collects every non-null @Key field as a string; that map
 * becomes the "body", while the request code and ZURL.TOKEN form the "header". Every request goes
 * to the same ZURL.getUrl() address, so the header code is what tells them apart.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.data.http.AABaseHttp;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.data.Username;
import cn.torderix.mobile.shenbao.zhttp.ZURL;
import cn.torderix.mobile.shenbao.zhttp.model.AuLinkRequest;

import com.google.api.client.util.Key;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AAuLinkHttp extends AABaseHttp implements Username {
	public static JSONObject getJSONObjectParams(String code, Map<String, Object> params){
		JSONObject json = new JSONObject();
		JSONObject header = new JSONObject();
		// If a put throws JSONException, the stack trace is printed and the partly built object is
		// returned.
		try {
			header.put("code", code);
			header.put("verificationcode", ZURL.TOKEN);
			json.put("header", header);
			JSONObject body = new JSONObject(params);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public static Map<String, Object> getMapParams(Object value){
		// A null value gives a null map. Otherwise the fields of the object's own class are read
		// first, then those of each superclass up to, but not including, Object.
		Map<String, Object> map = value == null ? null : new HashMap<String, Object>();
		if(value != null){
			Class<?> clazz = value.getClass();
			do {
				// Later puts overwrite earlier ones, so when two classes in the chain use the same
				// key name and both fields are non-null, the class higher up wins.
				putParams(clazz, value, map);
				clazz = clazz.getSuperclass();
				Log.i(TAG, "class: " + clazz.getName());
			} while (clazz != Object.class);
		}
		return map;
	}
	
	private static void putParams(Class<?> clazz, Object value, Map<String, Object> map){
		Field[] fields = clazz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			// setAccessible lets private fields such as username be read.
			fields[i].setAccessible(true);
			Key key = fields[i].getAnnotation(Key.class);
			if (key != null) {
				Object val = null;
				try {
					val = fields[i].get(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Primitive fields are never null, so an unset int or long is still sent; for
				// example, type 0 becomes "0". Null object fields are left out of the map.
				if (val != null) {
					map.put(key.value(), val.toString());
					Log.i(TAG, "  put(" + key.value() + ", " + val.toString() + ");");
				} else {
					Log.i(TAG, "  " + fields[i].getName() + " value is null");
				}
			} else {
				Log.i(TAG, "  " + fields[i].getName() + " is not key");
			}
		}
	}
	
	@Key("username")
	private String username;
	@Key("companyCode")
	private String companyCode;
	private String reqCode;
	public AAuLinkHttp() {
		companyCode = Constants.COMPANYCODE;
	}
	public String getCompanyCode() {
		return companyCode;
	}
	/**
	 * The reqCode passed here, for example ZURL.getAD(), becomes the header "code". clazz is the
	 * response type registered through setClazz.
	 */
	public AAuLinkHttp(String reqCode, Class<? extends BrimetixHttpResponse> clazz) {
		this();
		this.reqCode = reqCode;
		setClazz(clazz);
	}
	@Override
	public String getUsername() {
		return username;
	}
	@Override
	public AAuLinkHttp setUsername(String username) {
		this.username = username;
		return this;
	}
	public String getReqCode() {
		return reqCode;
	}
	public void setReqCode(String reqCode) {
		this.reqCode = reqCode;
	}
	@Override
	public synchronized BrimetixHttpResponse request() throws Exception {
		String url = ZURL.getUrl();
		Map<String, Object> map = getMapParams(this);
		JSONObject json = getJSONObjectParams(getReqCode(), map);
		String params = json.toString();
		setReq(new AuLinkRequest(new ZURL(url), params));
		return super.request();
	}
}
