/*
 * Shows a road-rescue screen where a Baidu map tracks the device, and the first location fix
 * drives the rest: it centres the map, stops further fixes and starts a reverse geocode whose
 * address is appended to the remarks box. Each fix is also converted to GCJ coordinates and stored
 * in gcjLat and gcjLon. Both buttons run AssistantAsync, which sends those coordinates, the
 * address and the remarks through the AssistantSubmit built in onCreate. The call button then
 * dials the configured rescue number once the request finishes.
 */
package cn.torderix.mobile.shenbao.ui.assistance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AssistantSubmit;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import com.android.pc.util.GpsExchangeUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class VehicleRescueActivity extends BaseActivity implements
		OnGetGeoCoderResultListener {

	 /**
	  * Receives each fix from mLocClient; it is created with the activity, so it already exists
	  * when initLocation registers it.
	  */
	 private BaiduLocationListenner myListener = new BaiduLocationListenner();
	protected MapView mMapView;
	protected BaiduMap mBaiduMap;
	// 是否首次定位
	private boolean isFirstLoc = true;
	// 定位相关
	private LocationClient mLocClient;
	private Button btn_assistant_call;
	private EditText et_remarks;
	private Button btn_submit;
	/**
	 * GCJ latitude and longitude as strings; they stay null until the first fix arrives, so a
	 * submit made before then sends nulls.
	 */
	private String gcjLat;
	private String gcjLon;
	private GeoCoder geoSearch = null;
	/**
	 * Stays empty until the reverse geocode returns, so a submit made before that sends an empty
	 * address.
	 */
	private String address = "";// 根据坐标取得的地址
	private AssistantSubmit assistantSubmit;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The submitter is built once with the logged-in user name and reused by every
		// AssistantAsync, which sets fresh fields on it for each request.
		assistantSubmit = ImplementFactory.getInstance(AssistantSubmit.class,
				myApp).setUsername(dp.getUserName());
		if (MyApplication.IS_USB) {
			setContentView(R.layout.vehicle_rescue);
		} else {
			setContentView(R.layout.vehicle_rescue);
		}
		// initView must run before initLocation, because initLocation enables the location layer
		// on mBaiduMap, which initView assigns.
		initView();
		initTitle();
		initLocation();
		initGeoCoder();
	}

	@Override
	protected void onDestroy() {
		// 停止定位，避免销毁后继续回调
		mLocClient.stop();
		// 释放百度地图资源
		geoSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.mv_bmap);
		mBaiduMap = mMapView.getMap();
		btn_assistant_call = (Button) findViewById(R.id.btn_assistant_call);
		et_remarks = (EditText) findViewById(R.id.et_remarks);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_assistant_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AssistantAsync().execute(true);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AssistantAsync().execute(false);
			}
		});
	}


	private void initLocation() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 5000 ms until the listener stops the client on the first fix.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	private void initGeoCoder() {
		// 初始化搜索模块，注册事件监听
		geoSearch = GeoCoder.newInstance();
		geoSearch.setOnGetGeoCodeResultListener(this);
	}

	private void initTitle() {
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VehicleRescueActivity.this.finish();
			}
		});
		TextView title_name = ((TextView) findViewById(R.id.title_name));
		title_name.setText("道路救援");
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.getAddress() == null) {
			address = "未知的地址";
		} else {
			address = result.getAddress();
			String city = result.getAddressDetail().city;
		}
		// Appends to whatever the user already typed, so "车坏了" becomes "车坏了我的位置在：" followed by the
		// address; the fallback text is used when no address came back.
		et_remarks.setText(et_remarks.getText() + "我的位置在：" + address);
	}

	/**
	 * 监听函数，又新位置的时候
	 * 
	 */
	private class BaiduLocationListenner implements BDLocationListener {
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// The result is read as "lon,lat": index 0 is stored as longitude and index 1 as
			// latitude.
			String gcjStr = GpsExchangeUtils.bd2gcj(location.getLongitude(),
					location.getLatitude());
			gcjLat = gcjStr.split(",")[1];
			gcjLon = gcjStr.split(",")[0];
			// The marker uses the raw bd09ll coordinates, which match the coordinate type
			// requested from the client; only the stored submit values are converted, and the
			// heading is fixed at 100.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// The flag is cleared before the try, so if centring or geocoding throws, later fixes
			// do not retry it.
			if (isFirstLoc) {
				isFirstLoc = false;
				try {
					// 设置地图中心点
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					// 首次定位后停止定位
					mLocClient.stop();
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					geoSearch
							.reverseGeoCode(new ReverseGeoCodeOption()
									.location(ll));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 救援提交
	 * 
	 */
	private class AssistantAsync extends
			BaseHttpAsyncTask<Boolean, Object, WhatSuccessBean> {

		/**
		 * Taken from the first execute argument: true from the call button, false from the submit
		 * button.
		 */
		private boolean isPhone = false;// 是否为电话调用

		@Override
		public void onPreExecute() {
			loadingDialog.show(this);
		}

		@Override
		protected WhatSuccessBean doInBackground(Boolean... params) {
			WhatSuccessBean whatBean = null;
			isPhone = params[0];
			try {
				AADataControls.flush(assistantSubmit);
				assistantSubmit.setLat(gcjLat).setLon(gcjLon)
						.setAddress(address)
						.setRemark(et_remarks.getText().toString());
				// Any exception leaves whatBean null, which onPostExecute reports as a failed
				// submission.
				whatBean = assistantSubmit.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return whatBean;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean whatBean) {
			super.onPostExecute(whatBean);
			loadingDialog.dismiss();
			if (null != whatBean && whatBean.isSuccess()) {
				ToastUtil.showToast(myApp, "已成功的将您位置和留言提交");
			} else {
				ToastUtil.showToast(myApp, "提交位置和留言失败");
			}
			// Dialing follows the toast whether or not the submission succeeded.
			if (isPhone) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"
						+ VehicleRescueActivity.this
								.getString(R.string.assistance_phone)));
				startActivity(intent);
			}
		}

	}

}
