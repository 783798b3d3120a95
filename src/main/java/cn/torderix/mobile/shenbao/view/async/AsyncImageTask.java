package cn.torderix.mobile.shenbao.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 在线程池中加载一张AsyncImage，完成后通过OnCompleteHandler把Bitmap交回创建该Handler的线程（通常是UI线程）。
 */
public class AsyncImageTask implements Runnable {

	private Context context;
	private AsyncImage image;
	private OnCompleteHandler onCompleteHandler;
	// Set by cancel(). A cancelled task skips the load if it has not started and never reports.
	private volatile boolean cancelled = false;

	public AsyncImageTask(Context context, AsyncImage image) {
		this.context = context;
		this.image = image;
	}

	@Override
	public void run() {
		if (cancelled || image == null) {
			return;
		}
		Bitmap bitmap = image.getBitmap(context);
		complete(bitmap);
	}

	public void setOnCompleteHandler(OnCompleteHandler handler) {
		this.onCompleteHandler = handler;
	}

	public void cancel() {
		cancelled = true;
	}

	private void complete(final Bitmap bitmap) {
		final OnCompleteHandler handler = onCompleteHandler;
		if (handler == null) {
			return;
		}
		// Delivered on the handler's thread, and checked again there, so a task cancelled
		// after loading still does not report.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					handler.onComplete(bitmap);
				}
			}
		});
	}

	/**
	 * 在创建它的线程上收到加载结果（失败时为null）
	 */
	public static class OnCompleteHandler extends Handler {
		public void onComplete(Bitmap bitmap) {
		}
	}

	/**
	 * 加载结束（成功或失败）后回调
	 */
	public abstract static class OnCompleteListener {
		public abstract void onComplete();
	}
}
