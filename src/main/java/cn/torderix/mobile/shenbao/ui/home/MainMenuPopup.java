/*
 * Shows a popup of five shortcut icons anchored to a menu button: construction inflates
 * main_menu_bottom, wires every icon to onClick and builds the PopupWindow, after which showWindow
 * displays it. Each icon opens its own screen, and onClick then dismisses the popup; dismissal by
 * the listener or the touch interceptor puts the anchor's image back to ico_menu_logo, so the
 * anchor must be an ImageView.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;
import cn.torderix.mobile.shenbao.ui.assistance.VehicleRescueActivity;
import cn.torderix.mobile.shenbao.ui.customerService.CustomerServiceActivity;
import cn.torderix.mobile.shenbao.ui.weather.WeatherActivity;
import cn.torderix.mobile.shenbao.utils.DensityUtil;

import com.android.pc.util.Handler_CheXingYi;

/**
 * 
 * 主页菜单弹窗
 * 
 */
public class MainMenuPopup implements View.OnClickListener {
	private Context mContext;
	private PopupWindow mPopup;
	private View mView;
	private View mButton;
	private boolean isLandscape;

	/**
	 * Sets no fields; showWindow needs the mPopup that only the three-argument constructor
	 * creates.
	 */
	public MainMenuPopup() {

	}

	public MainMenuPopup(Context context, View view, boolean isLandscape) {
		this.mContext = context;
		this.mButton = view;
		this.isLandscape = isLandscape;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.main_menu_bottom, null);

		ImageView iv_weather = (ImageView) mView.findViewById(R.id.iv_weather);
		ImageView iv_edriving = (ImageView) mView
				.findViewById(R.id.iv_edriving);
		ImageView iv_regulation = (ImageView) mView
				.findViewById(R.id.iv_regulation);
		ImageView iv_customer_service = (ImageView) mView
				.findViewById(R.id.iv_customer_service);
		ImageView iv_assistant = (ImageView) mView
				.findViewById(R.id.iv_assistant);
		iv_weather.setOnClickListener(this);
		iv_edriving.setOnClickListener(this);
		iv_regulation.setOnClickListener(this);
		iv_customer_service.setOnClickListener(this);
		iv_assistant.setOnClickListener(this);

		initPopup();
	}

	private void initPopup() {
		if (isLandscape) {
			// Sizes are raw pixels: 800 by 320 in landscape, full width by 320 in portrait.
			mPopup = new PopupWindow(mView, 800, 320);
		} else {
			mPopup = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, 320);
		}
		mPopup.setFocusable(true);
		mPopup.setOutsideTouchable(true);
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				((ImageView) mButton)
						.setImageResource(R.drawable.ico_menu_logo);
			}
		});
		// A background drawable lets the window react to outside touches and the back key on older
		// platform versions.
		mPopup.setBackgroundDrawable(new BitmapDrawable());
		// With outside touches enabled, ACTION_OUTSIDE reaches this interceptor; it is consumed
		// after dismissing, and all other events pass through.
		mPopup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopup.dismiss();
					((ImageView) mButton)
							.setImageResource(R.drawable.ico_menu_logo);
					return true;
				}
				return false;
			}
		});
	}

	public void showWindow() {
		// Showing is skipped while already visible. Landscape places it at the bottom of the
		// anchor's window lifted 60 dp; portrait drops it below the anchor shifted 17 px right.
		if (!mPopup.isShowing()) {
			if (isLandscape) {
				mPopup.showAtLocation(mButton, Gravity.BOTTOM, 0,
						DensityUtil.dip2px(mContext, 60));
			} else {
				mPopup.showAsDropDown(mButton, 17, 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.iv_weather:
			intent = new Intent(mContext, WeatherActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_customer_service:
			intent = new Intent(mContext, CustomerServiceActivity.class);
			mContext.startActivity(intent);
			break;
		case R.id.iv_edriving:
			// 网上代驾, at the stored position ("lat_lon"; empty when there is none)
			intent = new Intent(mContext, WebCommonActivity.class);
			Bundle bund = new Bundle();
			// Example: a stored value "30.5_114.3" gives lat=30.5 and lng=114.3; a value with no
			// "_" puts the same text in both.
			String[] location = MyApplication.getInstance().getDataPreferences().getLatLon().split("_");
			bund.putString("url", "http://h5.edaijia.cn/newapp/index.html?os=android&lng="
					+ location[location.length - 1] + "&lat=" + location[0]);
			intent.putExtras(bund);
			mContext.startActivity(intent);
			break;
		case R.id.iv_regulation:
			// 违章查询
			intent = new Intent(mContext, WebCommonActivity.class);
			intent.putExtra("title", "违章查询");
			// The regulation URL is built by Handler_CheXingYi from the current user name and
			// shown under a fixed title.
			intent.putExtra(
					"url",
					Handler_CheXingYi.getUrl(MyApplication.getInstance()
							.getDataPreferences().getUserName()));

			mContext.startActivity(intent);
			break;
		case R.id.iv_assistant:
			intent = new Intent(mContext, VehicleRescueActivity.class);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
		// Runs for every id, including unknown ones, so any click closes the popup.
		mPopup.dismiss();
	}
}
