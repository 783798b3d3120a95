/*
 * Shows one coordinate pair, or a start and end pair, in a dialog and hands them to
 * Handler_BaiDuMap to open a map when the user asks. The constructor stores the coordinates, fills
 * the text and wires both buttons to onClick. isRoute() is read both when building the text and
 * again in openMap, so the two always agree on the mode. openMap leaves the dialog open with a
 * toast unless the returned BaiduMapVO carries flag 1.
 */
package cn.torderix.mobile.shenbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.pc.ioc.model.BaiduMapVO;
import com.android.pc.util.Handler_BaiDuMap;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

/**
 * 地图对话框：显示一个位置（或一条路线的起点和终点），可用百度地图客户端打开。
 * 打不开时（如没有安装客户端）提示BaiduMapVO中的信息。
 */
public class MapDialog extends Dialog implements View.OnClickListener {

	// 缩放级别
	private static final int ZOOM = 15;

	private Context context;
	private String latStart;
	private String lonStart;
	// 为null时只显示一个位置
	private String latEnd;
	private String lonEnd;

	/**
	 * 显示一个位置
	 */
	public MapDialog(Context context, String lat, String lon) {
		this(context, lat, lon, null, null);
	}

	/**
	 * 显示一条路线（起点到终点）
	 */
	public MapDialog(Context context, String latStart, String lonStart,
			String latEnd, String lonEnd) {
		super(context);
		this.context = context;
		this.latStart = latStart;
		this.lonStart = lonStart;
		this.latEnd = latEnd;
		this.lonEnd = lonEnd;
		// setContentView must come before the findViewById calls below, which look up views in
		// this layout.
		setTitle(R.string.map_dialog_title);
		setContentView(R.layout.map_dialog);
		TextView map_dialog_text = (TextView) findViewById(R.id.map_dialog_text);
		if (isRoute()) {
			map_dialog_text.setText("起点：" + latStart + "," + lonStart
					+ "\n终点：" + latEnd + "," + lonEnd);
		} else {
			map_dialog_text.setText("纬度：" + latStart + "\n经度：" + lonStart);
		}
		Button map_dialog_open = (Button) findViewById(R.id.map_dialog_open);
		Button map_dialog_cancel = (Button) findViewById(R.id.map_dialog_cancel);
		map_dialog_open.setOnClickListener(this);
		map_dialog_cancel.setOnClickListener(this);
	}

	/**
	 * Either end value being non-null is enough to count as a route.
	 */
	private boolean isRoute() {
		return latEnd != null || lonEnd != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_dialog_open:
			openMap();
			break;
		case R.id.map_dialog_cancel:
			dismiss();
			break;
		}
	}

	private void openMap() {
		BaiduMapVO bv;
		if (isRoute()) {
			// 终点用坐标给出
			bv = Handler_BaiDuMap.routeDirection(context, latStart, lonStart,
					"起点", "latlng:" + latEnd + "," + lonEnd + "|name:终点",
					"全国", "driving", ZOOM);
		} else {
			bv = Handler_BaiDuMap.markerOnMap(context, latStart, lonStart,
					context.getString(R.string.map_dialog_title),
					latStart + "," + lonStart, ZOOM,
					context.getString(R.string.app_name));
		}
		// Any flag other than 1 leaves the dialog open, so the user can try again or cancel.
		if (bv.getBdFlag() == 1) {
			dismiss();
		} else {
			ToastUtil.showToast(context, bv.getBdMessage());
		}
	}
}
