/*
 * Returns a Bitmap for a URL from a file cache keyed by the URL's MD5. It downloads the image over
 * HTTP when the file is missing or does not decode. The constructor picks and creates the cache
 * directory, and get reads, fetches and writes through it.
 */
package cn.torderix.mobile.shenbao.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 网络图片的磁盘缓存。缓存目录为 SD卡/cltx/phonelink/image_web_cache（与MyApplication创建的目录相同），
 * SD卡不可写时用应用自己的缓存目录。
 */
public class WebImageCache {

	private static final String DISK_CACHE_PATH = "/cltx/phonelink/image_web_cache";
	/**
	 * Milliseconds, used for both connect and read, so a stalled server fails after 10 s in either
	 * phase.
	 */
	private static final int TIMEOUT = 10000;

	private File cacheDir;

	public WebImageCache(Context context) {
		// 判断SDCard是否存在并可写
		File sdPath = Environment.getExternalStorageDirectory();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& sdPath != null && sdPath.canWrite()) {
			cacheDir = new File(sdPath.getPath() + DISK_CACHE_PATH);
		} else {
			cacheDir = new File(context.getCacheDir(), "image_web_cache");
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 取图：先读磁盘缓存，没有则通过HTTP下载并写入缓存。失败返回null。
	 * It blocks while downloading, so it is meant for a worker thread.
	 */
	public Bitmap get(String url) {
		File file = new File(cacheDir, getCacheKey(url));
		// A cached file that fails to decode falls through to a fresh download, which then
		// overwrites it.
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				return bitmap;
			}
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200, redirects included, gives null; the finally block still
			// disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The whole body is held in memory so the same bytes can be decoded and, if valid,
			// written to the file.
			byte[] data = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Only data that decodes as an image is written to the cache.
			if (bitmap != null) {
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 缓存文件名：URL的MD5
	 */
	private String getCacheKey(String url) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each of the 16 digest bytes becomes two hex digits, giving a 32-character name.
				// Masking with 0xff turns byte -1 into ff rather than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Fallback name from hashCode, which can be negative and then starts with a minus
			// sign.
			return String.valueOf(url.hashCode());
		}
	}
}
