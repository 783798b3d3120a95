/*
 * Lists car modification shops in a paged pull-to-refresh list, filtered by city, sort order and
 * modified part. On create it reads GPS coordinates and a saved lat/lon pair. The saved pair is
 * reverse-geocoded into a city name, which is looked up in the local city table to fill the city
 * spinner; the "位置" title button lets the user pick a city instead. Spinner selections, a city
 * result and a pull all call onRefresh, which resets page to 1 and runs ModificationAsync, while
 * onLoadMore advances page. The task reads the shared filter fields in the background, its result
 * replaces or extends modificationBeans for the adapter, and tapping a row opens the shop detail
 * screen.
 */
package cn.torderix.mobile.shenbao.ui.maintain.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.ModificationCar;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.model.ModificationBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.maintain.MaintainConstants;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.PageListView;
import cn.torderix.mobile.shenbao.view.SpinnerAdapter;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/*
 * 车辆养护模块 汽车改装
 */
public class ModificationCarActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, PageListView.OnListViewPullListener {
	private TextView title_name;
	private ImageButton base_title_back;
	private TextView tv_title_right;// 位置切换
	/**
	 * Result code that AddCityActivity is expected to return with a chosen city; any other code is
	 * ignored in onActivityResult.
	 */
	private static final int RESULT_CODE = 101;
	private static final int REQUEST_CODE = 1;
	private PageListView modification_listview;// 数据
	private ModificationAdapter adapter;

	// spinner城市、排序、改装部位
	private Spinner sp_modification_city, sp_modification_sequence,
			sp_modification_part;
	private List<CityBean> citys = new ArrayList<CityBean>();
	/**
	 * Placeholder size only; initCityData replaces this array with one sized to the loaded city
	 * list.
	 */
	private String[] city_items = new String[10];
	private CityHelper cityHelper;
	private SpinnerAdapter<String> cityAdapter;

	/**
	 * Spinner order matters: position 0..2 maps to selected_type 1..3 through position + 1.
	 */
	private String[] sequences = { "距离", "订单", "价格" };
	/**
	 * Position 0..3 maps to selected_part 1..4, and the shop screen indexes its picture array with
	 * part - 1, so this list and that array must keep the same length and order.
	 */
	private String[] parts = { "底盘系统", "车身系统", "发动机系统", "轮胎改装" };

	/**
	 * Filled once in onCreate from Gpshelper and sent with every page request; they are not
	 * refreshed when the city changes.
	 */
	private String lat = "";
	private String lon = "";
	private String cityCode = "";
	private String shopName = "";
	/**
	 * One-based page number; onRefresh sets it to 1 and onLoadMore increments it before the task
	 * reads it.
	 */
	private int page = 1;
	private int selected_type = 1;// 排序方式（1距离；2订单；3价格）
	private int selected_part = 1;// 改装部位（1底盘系统；2车身系统；3发动机系统；4轮胎改装）

	private GeoCoder geoSearch = null; // 搜索模块
	private String searchString;

	private CityBean myCity;// 当前定位城市
	/**
	 * Saved coordinate pair in "latitude_longitude" form, parsed by initGeoCoder; empty or null
	 * means no location was saved yet.
	 */
	private String latlon;

	private ModificationCar modificationCar;
	private List<ModificationBean> modificationBeans = new ArrayList<ModificationBean>();

	PushMessageHelper pmh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityHelper = CityHelper.getInstance(myApp);
		Gpshelper gps = new Gpshelper();
		lat = gps.getLatitude(myApp);
		lon = gps.getLongitude(myApp);
		latlon = myApp.getDataPreferences().getLatLon();
		pmh = new PushMessageHelper(myApp, dp.getUserName());
		modificationCar = ImplementFactory.getInstance(ModificationCar.class,
				myApp).setUsername(dp.getUserName());
		// initView must run first because it calls setContentView, which initTitle's findViewById
		// calls depend on.
		initView();
		initTitle();
		// Runs last because a reverse-geocode result calls initCityData, which writes to
		// tv_title_right set up by initTitle.
		initGeoCoder();
	}

	@Override
	protected void onDestroy() {
		// geoSearch is always created in initGeoCoder during onCreate, so it is non-null here.
		geoSearch.destroy();
		super.onDestroy();
	}

	private void initView() {
		setContentView(R.layout.modification_car);
		// spinner
		sp_modification_city = (Spinner) findViewById(R.id.sp_modification_city);// 城市
		sp_modification_sequence = (Spinner) findViewById(R.id.sp_modification_sequence);// 排序
		sp_modification_part = (Spinner) findViewById(R.id.sp_modification_part);// 部位
		// 数据内容
		modification_listview = (PageListView) findViewById(R.id.modification_listview);
		modification_listview.setPullLoadEnable(true);
		modification_listview.setOnListViewPullListener(this);
		adapter = new ModificationAdapter();
		modification_listview.setAdapter(adapter);
		modification_listview.setOnItemClickListener(adapter);// 点击listview条目进入下一个界面
		// spinner的具体响应事件
		sp_modification_city
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// citys is rebuilt in initCityData with the parent city at index 0, so a
						// spinner position maps straight to a list entry.
						cityCode = citys.get(position).getCode();
						onRefresh();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_modification_sequence
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Example: choosing "订单" at position 1 gives selected_type 2, which is
						// sent as the string "2".
						selected_type = position + 1;
						onRefresh();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		sp_modification_sequence
				.setAdapter(new SpinnerAdapter<String>(myApp,
						R.layout.spinner_checked_text_large, sequences,
						sp_modification_sequence));

		sp_modification_part
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						selected_part = position + 1;
						onRefresh();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		sp_modification_part
				.setAdapter(new SpinnerAdapter<String>(myApp,
						R.layout.spinner_checked_text_large, parts,
						sp_modification_part));
	}

	/*
	 * 初始化头部
	 */
	private void initTitle() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("车辆改装");
		// Making the title focusable in touch mode lets it take initial focus instead of another
		// view.
		title_name.setFocusable(true);
		title_name.setFocusableInTouchMode(true);
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setTextSize(16);
		tv_title_right.setText("位置");
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ModificationCarActivity.this,
						AddCityActivity.class);
				// The reply is handled in onActivityResult, matched by REQUEST_CODE and
				// RESULT_CODE.
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	private void initCityData(String cityCode) {
		// The chosen city comes first in the spinner, followed by its children from queryAllChild,
		// so selecting position 0 filters by the whole city.
		myCity = cityHelper.getCityByCode(cityCode);
		citys = cityHelper.queryAllChild(cityCode);
		citys.add(0, myCity);
		tv_title_right.setText(myCity.getName());
		// Names are copied in the same order as citys so spinner positions line up with the city
		// listener's lookup.
		city_items = new String[citys.size()];
		for (int i = 0; i < citys.size(); i++) {
			city_items[i] = citys.get(i).getName();
		}
		cityAdapter = new SpinnerAdapter<String>(myApp,
				R.layout.spinner_checked_text_large, city_items,
				sp_modification_city);
		// Replacing the adapter rebuilds the city spinner each time a new city is resolved or
		// chosen.
		sp_modification_city.setAdapter(cityAdapter);

	}

	private void initGeoCoder() {
		geoSearch = GeoCoder.newInstance();
		// The listener must be set before reverseGeoCode so the result reaches
		// onGetReverseGeoCodeResult.
		geoSearch.setOnGetGeoCodeResultListener(this);
		// 还没有定位过：不查城市，可点"位置"选择
		if (latlon == null || latlon.equals(""))
			return;
		String[] strs;
		// Example: "12.5_45.25" splits into latitude 12.5 and longitude 45.25, matching LatLng's
		// (latitude, longitude) order.
		strs = latlon.split("_");
		LatLng ll = new LatLng(Double.parseDouble(strs[0]),
				Double.parseDouble((strs[1])));
		geoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			// This local shadows the field; the field cityCode changes only when the city
			// spinner's listener fires.
			String cityCode = data.getStringExtra(Constants.CITY_CODE);
			initCityData(cityCode);
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		String resultAddress = "未知的地址";
		if (result != null && result.getAddress() != null) {
			resultAddress = result.getAddress();
			// Only the city part of the address is used; it must match a name in the local city
			// table for getCityByName to find it.
			String city = result.getAddressDetail().city;
			tv_title_right.setText(city);
			CityBean cityBean = cityHelper.getCityByName(city, null);
			initCityData(cityBean.getCode());
			onRefresh();
		} else {
			// Reached when the lookup fails or returns no address; the city spinner then stays
			// empty until the user picks a city.
			ToastUtil.showToast(mContext, resultAddress);
		}
	}

	// listView刷新操作监听事件
	@Override
	public void onRefresh() {
		page = 1;
		// true tells the task to clear the current list before adding the first page.
		new ModificationAsync().execute(true);
	}

	@Override
	public void onLoadMore() {
		page++;
		// false makes the task append, and roll page back if nothing comes back.
		new ModificationAsync().execute(false);
	}

	public class ModificationAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		@Override
		public int getCount() {
			// Row count follows modificationBeans, which onPostExecute fills before calling
			// notifyDataSetChanged.
			return (modificationBeans != null) ? modificationBeans.size() : 0;
		}

		@Override
		public ModificationBean getItem(int position) {
			if ((modificationBeans != null)
					&& (position < modificationBeans.size())) {
				return modificationBeans.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled; views are looked up once and cached in the ViewHolder tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.modification_item,
						null);
				holder.tv_modification_name = (TextView) convertView
						.findViewById(R.id.tv_modification_name);
				holder.tv_modification_address = (TextView) convertView
						.findViewById(R.id.tv_modification_address);
				holder.tv_modification_phone = (TextView) convertView
						.findViewById(R.id.tv_modification_phone);
				holder.iv_shop = (AsyncImageView) convertView
						.findViewById(R.id.iv_modification_shop);
				holder.iv_phone = (ImageView) convertView
						.findViewById(R.id.iv_modification_phone);
				holder.iv_location = (ImageView) convertView
						.findViewById(R.id.iv_modification_location);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ModificationBean item = getItem(position);
			if (item != null) {
				holder.iv_shop.setImageUrl(item.getPicUrl());
				holder.tv_modification_name.setText(item.getName());
				holder.tv_modification_address.setText(item.getAddress());
				holder.tv_modification_phone.setText(item.getPhone());
				// A focusable child in a list row would take the row's click, so the icon is made
				// non-focusable to keep onItemClick working.
				holder.iv_phone.setFocusable(false);
				holder.iv_phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toast reads the list at click time through the captured position,
						// showing the phone number and picture URL.
						ToastUtil.showToast(myApp,
								modificationBeans.get(position).getPhone() + "  "
										+ modificationBeans.get(position).getPicUrl());
					}
				});
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(ModificationCarActivity.this,
					ModificationCarShopActivity.class);
			// The list view's position is offset by one from modificationBeans, so position - 1
			// selects the tapped shop; the selected part goes along so the detail screen can
			// choose its picture.
			intent.putExtra(MaintainConstants.MODIFICATION_INTENT_BEAN, modificationBeans.get(position - 1));
			intent.putExtra(MaintainConstants.MODIFICATION_INTENT_PART, selected_part);
			ModificationCarActivity.this.startActivity(intent);
		}

		private class ViewHolder {
			AsyncImageView iv_shop;// 店铺图片
			ImageView iv_phone;
			ImageView iv_location;
			TextView tv_modification_name;// 店名
			TextView tv_modification_address;// 店址
			TextView tv_modification_phone;// 电话
		}

	}

	private class ModificationAsync extends
			BaseHttpAsyncTask<Boolean, Object, List<ModificationBean>> {
		/**
		 * Set from the execute argument; true means refresh (replace the list), false means load
		 * more (append).
		 */
		private boolean refershFlag = false;

		@Override
		protected void onPreExecute() {
			loadingDialog.show(this);
		}

		@Override
		protected List<ModificationBean> doInBackground(Boolean... params) {
			List<ModificationBean> result = null;
			refershFlag = params[0];
			// Called on the shared modificationCar before every request, ahead of the
			// builder-style setters.
			AADataControls.flush(modificationCar);
			try {
				// Every filter field is read at run time, so the values current when the task runs
				// are what gets sent.
				result = modificationCar.setCityCode(cityCode)
						.setLat(lat)
						.setLon(lon)
						.setName(shopName)
						.setPage(page)
						.setSortOrder(selected_type + "")
						.setPart(selected_part + "")
						.getData();
			} catch (Exception e) {
				// On any failure the result stays null, which onPostExecute treats as an empty
				// page.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<ModificationBean> result) {
			loadingDialog.dismiss();
			if (refershFlag) {
				modificationBeans.clear();
			} else {
				if (result == null || result.size() == 0) {
					// Example: requesting page 3 returns nothing, so page goes back to 2 and the
					// next pull asks for page 3 again.
					page -= 1;
				}
			}
			// Both indicators are stopped whichever direction started the task.
			modification_listview.stopRefresh();
			modification_listview.stopLoadMore();
			if (result != null) {
				modificationBeans.addAll(result);
			}
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}
}
