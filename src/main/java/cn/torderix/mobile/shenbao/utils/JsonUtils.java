package cn.torderix.mobile.shenbao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static String parseJson(Object o) {
		return GSON.toJson(o);
	}

	/**
	 * Takes "body" out of a reply {"header":…,"body":…} and maps it onto the named class.
	 */
	public static Object parseResponseDataJson(String json, String className) {
		JsonElement body = JsonParser.parseString(json).getAsJsonObject().get("body");
		try {
			return GSON.fromJson(body, Class.forName(className));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
