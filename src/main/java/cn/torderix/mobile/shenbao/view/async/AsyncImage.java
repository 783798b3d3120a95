package cn.torderix.mobile.shenbao.view.async;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Interface intended to facilitate loading bitmaps asynchronously, including
 * from URLs, resources, assets, etc.
 */
public interface AsyncImage {
	/**
	 * Gets the Bitmap to display in the provided context. Depending on the data
	 * held by the implementation class, this data could come from the
	 * filesystem, network, resources, etc.
	 * 
	 * @param context The context to obtain the Bitmap within.
	 * @return The Bitmap obtained from the implementation.
	 */
	public Bitmap getBitmap(Context context);
}
