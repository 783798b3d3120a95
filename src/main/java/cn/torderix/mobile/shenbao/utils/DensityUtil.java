/*
 * Converts dp to pixels by the screen density, rounding to nearest: 10 dp at density 1.5 gives 15.
 */
package cn.torderix.mobile.shenbao.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtil {

	/**
	 * dp 转为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
