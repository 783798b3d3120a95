package cn.torderix.mobile.shenbao.view.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A specialized ImageView that manages its own thread pool to provide
 * asynchronous image loading functionality. This specialized ImageView
 * can show a loading image while content is loading and a fallback image
 * when loading was not successful.
 */
public class AsyncImageView extends ImageView {
	/**
	 * Caps concurrent loads at four across every AsyncImageView in the process. Any further tasks
	 * wait in the pool's queue.
	 */
	private static final int LOADING_THREADS = 4;
	/**
	 * The pool is static, so all views share one pool. cancelAllTasks replaces it rather than
	 * reusing it, because a shut-down executor rejects new work.
	 */
	private static ExecutorService threadPool = Executors
			.newFixedThreadPool(LOADING_THREADS);

	/**
	 * The single load in flight for this view. Each setImage call cancels it first, so that an
	 * older, slower load is not left running alongside the newer one.
	 */
	private AsyncImageTask currentTask;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the image on this ImageView by using the given URL.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 */
	public void setImageUrl(String url) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url));
	}

	/**
	 * Sets the image on this ImageView by using the given URL.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImageUrl(String url, AsyncImageTask.OnCompleteListener completeListener) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url), completeListener);
	}

	/**
	 * Sets the image on this ImageView by using the given URL. Uses the given
	 * default resource image for both loading and load failure.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 * @param defaultImageResourceId
	 *            The ID of the resource image to use as both the loading image
	 *            and the default image when loading fails.
	 */
	public void setImageUrl(String url, Integer defaultImageResourceId) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url), defaultImageResourceId);
	}

	/**
	 * Sets the image on this ImageView by using the given URL. Uses the given
	 * default resource image for both loading and load failure.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 * @param defaultImageResourceId
	 *            The ID of the resource image to use as both the loading image
	 *            and the default image when loading fails.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImageUrl(String url, Integer defaultImageResourceId,
			AsyncImageTask.OnCompleteListener completeListener) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url), defaultImageResourceId, completeListener);
	}

	/**
	 * Sets the image on this ImageView by using the given URL. Uses the given
	 * default resource image for load failure and updates the view with the
	 * given loading resource while loading.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 * @param failedResourceId
	 *            The ID of the image resource to show when loading fails.
	 * @param loadingResourceId
	 *            The ID of the image resource to show while loading.
	 */
	public void setImageUrl(String url, final Integer failedResourceId,
			final Integer loadingResourceId) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url), failedResourceId, loadingResourceId);
	}

	/**
	 * Sets the image on this ImageView by using the given URL. Uses the given
	 * default resource image for load failure and updates the view with the
	 * given loading resource while loading.
	 * 
	 * @param url
	 *            The URL of the image to load.
	 * @param failedResourceId
	 *            The ID of the image resource to show when loading fails.
	 * @param loadingResourceId
	 *            The ID of the image resource to show while loading.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImageUrl(String url, final Integer failedResourceId,
			final Integer loadingResourceId,
			final AsyncImageTask.OnCompleteListener completeListener) {
		// Create a web image from the URL and pass it to the new handler.
		setImage(new WebImage(url), failedResourceId, loadingResourceId,
				completeListener);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 */
	public void setImage(AsyncImage asyncImage) {
		// Call the handler.
		setImage(asyncImage, null, null, null);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImage(AsyncImage asyncImage,
			AsyncImageTask.OnCompleteListener completeListener) {
		// Call the handler.
		setImage(asyncImage, null, null, completeListener);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 * @param defaultImageResourceId
	 *            The ID of the resource image to use as both the loading image
	 *            and the default image when loading fails.
	 */
	public void setImage(AsyncImage asyncImage,
			Integer defaultImageResourceId) {
		// Call the handler.
		setImage(asyncImage, defaultImageResourceId, defaultImageResourceId,
				null);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 * @param defaultImageResourceId
	 *            The ID of the resource image to use as both the loading image
	 *            and the default image when loading fails.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImage(AsyncImage asyncImage,
			Integer defaultImageResourceId,
			AsyncImageTask.OnCompleteListener completeListener) {
		// Call the handler.
		setImage(asyncImage, defaultImageResourceId, defaultImageResourceId,
				completeListener);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * Updates the view with the given loading resource while loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 * @param failedResourceId
	 *            The ID of the image resource to show when loading fails.
	 * @param loadingResourceId
	 *            The ID of the image resource to show while loading.
	 */
	public void setImage(AsyncImage asyncImage, Integer failedResourceId,
			Integer loadingResourceId) {
		// Call the handler.
		setImage(asyncImage, failedResourceId, loadingResourceId, null);
	}

	/**
	 * Sets the image on this ImageView using the given asyncImage for loading.
	 * Updates the view with the given loading resource while loading.
	 * 
	 * @param asyncImage
	 *            The image to load.
	 * @param failedResourceId
	 *            The ID of the image resource to show when loading fails.
	 * @param loadingResourceId
	 *            The ID of the image resource to show while loading.
	 * @param completeListener
	 *            An OnCompleteListener to fire whenever loading completes.
	 */
	public void setImage(AsyncImage asyncImage,
			final Integer failedResourceId, final Integer loadingResourceId,
			final AsyncImageTask.OnCompleteListener completeListener) {
		// If a load resourceId was provided, use it as the content while
		// loading.
		if (loadingResourceId != null) {
			// Set before the new task is queued, so the placeholder shows at once. With null, the
			// previous image stays until the result arrives.
			setImageResource(loadingResourceId);
		}

		// If there has already been a task created, cancel it.
		if (currentTask != null) {
			// The old task is cancelled before the reference is replaced. What cancel actually
			// stops is decided inside AsyncImageTask.
			currentTask.cancel();
			currentTask = null;
		}

		// Create a new task to set the image on this view, set the completion
		// handler and submit it to the thread pool.
		currentTask = new AsyncImageTask(getContext(), asyncImage);
		// The handler captures failedResourceId and completeListener. If the result is null and
		// failedResourceId is null, the view keeps whatever it showed before, either the loading
		// image or the previous one. The listener fires after both success and failure.
		currentTask
				.setOnCompleteHandler(new AsyncImageTask.OnCompleteHandler() {
					@Override
					public void onComplete(Bitmap result) {
						// Use either the result bitmap or the default resource
						// depending on if there was a result.
						if (result != null) {
							setImageBitmap(result);
						} else if (failedResourceId != null) {
							setImageResource(failedResourceId);
						}

						// If a completion listener was provided, fire it off.
						if (completeListener != null) {
							completeListener.onComplete();
						}
					}
				});
		// Submitted only after the handler is set, so the task always has a handler to report to.
		threadPool.execute(currentTask);
	}

	/**
	 * shutdownNow interrupts running loads and discards queued ones, so their handlers and
	 * listeners may never fire. A fresh pool is created so later setImage calls still run. Views
	 * keep their currentTask references.
	 */
	public static void cancelAllTasks() {
		threadPool.shutdownNow();
		threadPool = Executors.newFixedThreadPool(LOADING_THREADS);
	}
}
