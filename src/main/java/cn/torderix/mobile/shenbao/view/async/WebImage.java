package cn.torderix.mobile.shenbao.view.async;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 网络图片：按URL取图，先查磁盘缓存，没有再下载（见WebImageCache.get）。
 */
public class WebImage implements AsyncImage {

	private String url;

	public WebImage(String url) {
		this.url = url;
	}

	@Override
	public Bitmap getBitmap(Context context) {
		// A null URL gives null, so the view shows its failed image, if any.
		if (url == null) {
			return null;
		}
		return new WebImageCache(context).get(url);
	}
}
