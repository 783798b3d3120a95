/*
 * Downloads url into the download folder under fileName on a background thread and reports
 * progress, completion and failure to a main-looper handler. When started through
 * showDownloadDialog, a horizontal dialog shows the percent and the finished file is opened for
 * install. When downloadFile is called alone, no dialog exists and nothing is shown. For
 * welcome.gif, the GIF_DOWNLOAD_FINISH preference is set false at the start and true on completion
 * instead of installing.
 */
package cn.torderix.mobile.shenbao.ui.mycustom;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.utils.FileUtils;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到 <external storage>/cltx/phonelink/updateApkFile/ 。
 * 带对话框的下载显示进度，完成后安装；静默下载(welcome.gif)完成后记录 gif_finish。
 */
public class DownloadApk {

	private static final String GIF_NAME = "welcome.gif";
	/**
	 * Message codes from the download thread; DOWN_UPDATE carries the percent in arg1.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private String url;
	private String fileName;
	private Context mContext;
	private ProgressDialog progressDialog;

	// 下载线程的进度和结果都交给主线程处理
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				if (progressDialog != null) {
					progressDialog.setProgress(msg.arg1);
				}
				break;
			case DOWN_OVER:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// welcome.gif only records that it finished; every other file goes to the
				// installer.
				if (GIF_NAME.equals(fileName)) {
					DataPreferences.getInstance(mContext, null).setBoolean(Constants.GIF_DOWNLOAD_FINISH, true);
				} else {
					installApk();
				}
				break;
			case DOWN_ERROR:
				// The failure toast is tied to the dialog, so a silent download fails with no
				// message and its gif flag stays false.
				if (progressDialog != null) {
					progressDialog.dismiss();
					ToastUtil.showToast(mContext, "下载失败");
				}
				break;
			default:
				break;
			}
		}
	};

	public DownloadApk(String url, String fileName, Context context) {
		this.url = url;
		this.fileName = fileName;
		this.mContext = context;
	}

	public void showDownloadDialog() {
		showDownloadDialog("发现新版本，是否下载？");
	}

	/**
	 * 询问是否下载，确定后显示进度并下载
	 */
	public void showDownloadDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("下载提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is created before the thread starts, so the first progress message
				// finds it.
				showProgressDialog();
				downloadFile();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * 在后台线程下载(无对话框时即静默下载)
	 */
	public void downloadFile() {
		if (GIF_NAME.equals(fileName)) {
			DataPreferences.getInstance(mContext, null).setBoolean(Constants.GIF_DOWNLOAD_FINISH, false);
		}
		new Thread(downloadRunnable).start();
	}

	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.connect();
				// getContentLength gives -1 when the size is unknown; then no progress is
				// reported, only the end.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File dir = new File(FileUtils.getDownloadPath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
				int count = 0;
				int lastProgress = -1;
				byte[] buf = new byte[1024];
				int numread = 0;
				while ((numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// The float cast keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 =
						// 25, where int division would give 0 until the end.
						int progress = (int) (((float) count / length) * 100);
						// 进度变化时更新
						if (progress != lastProgress) {
							lastProgress = progress;
							mHandler.obtainMessage(DOWN_UPDATE, progress, 0).sendToTarget();
						}
					}
				}
				fos.close();
				is.close();
				conn.disconnect();
				mHandler.sendEmptyMessage(DOWN_OVER);
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			}
		}
	};

	/**
	 * 安装apk
	 */
	private void installApk() {
		// getDownloadPath ends with '/', so this is the same file the thread wrote.
		File apkfile = new File(FileUtils.getDownloadPath() + fileName);
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Needed because mContext may not be an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
