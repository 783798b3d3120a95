/*
 * Static file helpers around one download folder on external storage, plus saving a bitmap as JPEG
 * and a blocking multipart upload whose reply body is parsed into HeadIconBean. getDownloadPath
 * ends in '/', so callers append names directly.
 */
package cn.torderix.mobile.shenbao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.torderix.mobile.shenbao.model.HeadIconBean;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件工具类: the download folder on external storage, saving bitmaps and uploading a file.
 */
public class FileUtils {

	private static final String LINE_END = "\r\n";

	/**
	 * 下载文件的目录 (<external storage>/cltx/phonelink/updateApkFile/)
	 */
	public static String getDownloadPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/cltx/phonelink/updateApkFile/";
	}

	/**
	 * 判断下载目录中的文件是否存在
	 */
	public static boolean isDownLoadFileExist(String name) {
		return new File(getDownloadPath() + name).exists();
	}

	/**
	 * 把assets中的welcome.html复制到下载目录
	 */
	public static void copyAssetToSdcard(Context context) {
		// The folder is created first so the asset copy has a target directory.
		File dir = new File(getDownloadPath());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		MenuUtils.copyApkFromAssets(context, "welcome.html", getDownloadPath() + "welcome.html");
	}

	/**
	 * 保存图片(JPEG)，返回保存的文件，失败时返回null
	 */
	public static File saveBitmap(Bitmap bitmap, String dir, String name) {
		File path = new File(dir);
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(path, name);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality; an IOException returns null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * 上传文件(multipart/form-data: username + file)，阻塞调用，返回服务器回复的body
	 */
	public static HeadIconBean uploadFile(File file, String url, String userName) throws Exception {
		// The boundary is '----' plus the current milliseconds, so it differs between calls.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		// The body is written in order: a username part, then a file part headed image/jpeg
		// followed by the raw file bytes, then the closing boundary with its trailing '--'. Each
		// part opens with '--' plus the boundary, and all lines end in CRLF.
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		// 文本参数 username
		out.write(("--" + boundary + LINE_END
				+ "Content-Disposition: form-data; name=\"username\"" + LINE_END
				+ LINE_END + userName + LINE_END).getBytes("UTF-8"));
		// 文件参数 file
		out.write(("--" + boundary + LINE_END
				+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
				+ "Content-Type: image/jpeg" + LINE_END
				+ LINE_END).getBytes("UTF-8"));
		FileInputStream fis = new FileInputStream(file);
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = fis.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		fis.close();
		// The leading CRLF ends the file data before the final boundary.
		out.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
		out.flush();
		out.close();

		// Reading the input stream sends the request and waits for the reply, which is collected
		// whole before parsing.
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		conn.disconnect();
		// Only the reply's body member is mapped onto HeadIconBean.
		return (HeadIconBean) JsonUtils.parseResponseDataJson(bos.toString("UTF-8"),
				HeadIconBean.class.getName());
	}
}
