/*
 * Modal loading dialog that remembers the task it was last shown for and calls stopRunning on that
 * task when cancelled.
 */
package cn.torderix.mobile.shenbao.ui.mycustom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * "Loading" dialog; cancelling it stops the task it was shown for.
 */
public class LoadingDialog extends ProgressDialog {

	private BaseHttpAsyncTask<?, ?, ?> task;

	public LoadingDialog(Context context) {
		super(context);
		setMessage("加载中,请稍后...");
		// Only the back key can cancel it, since touches outside are ignored.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (task != null) {
					task.stopRunning();
				}
			}
		});
	}

	public void show(BaseHttpAsyncTask<?, ?, ?> task) {
		// Each show replaces the task that a cancel will stop.
		this.task = task;
		show();
	}

	public void setContent(String content) {
		setMessage(content);
	}
}
