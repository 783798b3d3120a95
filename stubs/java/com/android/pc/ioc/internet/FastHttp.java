// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.internet;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls (HttpURLConnection). They never throw: a failure gives a ResponseEntity with
 * a non-zero status. Do not call them on the main thread of a device.
 */
public class FastHttp {

	private static final String TAG = "FastHttp";

	/** POSTs params as an application/x-www-form-urlencoded body in the config's charset. */
	public static ResponseEntity post(String url, Map<String, String> params, InternetConfig config) {
		return request("POST", url, params, config);
	}

	/** GETs url with params added to its query string (after "&" when url already has a "?"). */
	public static ResponseEntity get(String url, Map<String, String> params, InternetConfig config) {
		return request("GET", url, params, config);
	}

	static ResponseEntity request(String method, String url, Map<String, String> params, InternetConfig config) {
		String charset = config.getCharset();
		if (charset == null || charset.length() == 0) {
			charset = "utf-8";
		}
		ResponseEntity entity = new ResponseEntity();
		entity.setKey(config.getKey());
		HttpURLConnection conn = null;
		try {
			String form = encode(params, charset);
			String target = url;
			if ("GET".equals(method) && form.length() > 0) {
				target = url + (url.indexOf('?') >= 0 ? "&" : "?") + form;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(config.getTimeout());
			conn.setReadTimeout(config.getTimeout());
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept-Charset", charset);
			if ("POST".equals(method)) {
				byte[] body = form.getBytes(charset);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(body);
				} finally {
					out.close();
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? null : read(in, charset);
			entity.setContent(text);
			if (code != HttpURLConnection.HTTP_OK) {
				entity.setStatus(code);
			} else if (text == null || text.length() == 0) {
				entity.setStatus(ResponseEntity.FAILURE);
			} else {
				entity.setStatus(ResponseEntity.SUCCESS);
			}
		} catch (Exception e) {
			Log.w(TAG, method + " " + url + " failed: " + e);
			entity.setStatus(ResponseEntity.FAILURE);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return entity;
	}

	static String encode(Map<String, String> params, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), charset)).append('=');
				if (e.getValue() != null) {
					sb.append(URLEncoder.encode(e.getValue(), charset));
				}
			}
		}
		return sb.toString();
	}

	private static String read(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return new String(buf.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
