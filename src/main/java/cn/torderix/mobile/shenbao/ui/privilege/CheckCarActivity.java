/*
 * Shows shops offering free car checks, filtered by city, sort order and check item, with name
 * search and page-by-page loading. onCreate reads GPS coordinates and the stored "lat_lon" string,
 * builds the views, then reverse-geocodes that position; the callback resolves a city, fills the
 * city spinner with it and its child cities, and refreshes. Filter changes, the search button,
 * pull-down and load-more all start CheckCarAsync, which reads the shared fields page, cityCode,
 * selected_type and check_item and fills checkCarBeans for CheckCarAdapter. A coupon tap runs
 * GetcouponAsync, which on success stores a push message and marks that shop as claimed.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.CheckCar;
import cn.torderix.mobile.shenbao.data.GetCoupon;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.db.PushMessageHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CheckCarBean;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.model.CouponBean;
import cn.torderix.mobile.shenbao.model.PushMessageBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.NotificationUtil;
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

/**
 * 免费检查车辆活动页面
 */
public class CheckCarActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, PageListView.OnListViewPullListener {


	/**
	 * Request code for the AddCityActivity picker; onActivityResult handles a pick only when it
	 * also returns RESULT_CODE.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int RESULT_CODE = 101;
	private Spinner sp_checkcar_city, sp_checkcar_sequence, sp_checkcar_check_item;
	private PageListView checkcar_listview;
	private EditText et_checkcar_search;
	private ImageButton ibt_checkcar_search,base_title_back;
	private TextView title_name,tv_title_right;
	private LayoutInflater mInflater;
	private MyApplication app;
	private CityHelper cityHelper;
	private List<CityBean> citys = new ArrayList<CityBean>();
	/**
	 * Replaced in initCityData by an array sized to the loaded city list, so this initial length
	 * never limits the spinner.
	 */
	private String[] city_items = new String[10];
	/**
	 * The spinner position plus one is sent as the sort order, so 距离 sends "1", 订单 "2" and 价格 "3".
	 */
	private String[] sequences = { "距离", "订单", "价格" };
	/**
	 * The spinner position plus one is sent as the check type, so 电子器系统 sends "1" and 动力底盘系统 sends
	 * "2".
	 */
	private String[] checkItems = { "电子器系统", "动力底盘系统" };
	private SpinnerAdapter<String> cityAdapter;
	private CheckCarAdapter adapter;
	/**
	 * lat and lon are read once in onCreate and sent with every list request; cityCode stays empty
	 * until a city spinner selection sets it, and a name search empties it again.
	 */
	private String lat = "", lon = "", cityCode = "",shopName="";
	/**
	 * page is the 1-based page of the next request; selected_type and check_item hold the 1-based
	 * spinner choices.
	 */
	private int page = 1, selected_type = 1, check_item = 1;
	/**
	 * latlon holds latitude and longitude joined by "_", as split in initGeoCoder.
	 */
	private String searchString,latlon;
	private CityBean myCity;
	private CheckCar checkCar;
	private GetCoupon getCoupon;
	private PushMessageHelper pmh;
	
	private GeoCoder geoSearch = null;// 逆地理编码查询
	/**
	 * Rows backing CheckCarAdapter: cleared and refilled on refresh, appended on load-more, and
	 * edited in place when a coupon is claimed.
	 */
	private List<CheckCarBean> checkCarBeans = new ArrayList<CheckCarBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityHelper = CityHelper.getInstance(myApp);	
		Gpshelper gps = new Gpshelper();
		lat = gps.getLatitude(myApp); 
		lon = gps.getLongitude(myApp); 
		
		latlon = myApp.getDataPreferences().getLatLon();
		
		pmh = new PushMessageHelper(myApp, dp.getUserName());
		// Both request builders are bound to the current user here and reused by every
		// CheckCarAsync and GetcouponAsync run.
		checkCar = ImplementFactory.getInstance(CheckCar.class, myApp).setUsername(dp.getUserName());
		getCoupon = ImplementFactory.getInstance(GetCoupon.class, myApp).setUsername(dp.getUserName());
		// initView and initTitle must run before initGeoCoder, since the reverse-geocode callback
		// writes to tv_title_right and the city spinner.
		initView();
		initTitle();
		initGeoCoder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// geoSearch is created in initGeoCoder, which onCreate always calls, so it is set by the
		// time the activity is destroyed.
		geoSearch.destroy();
	}
	private void initView(){
		setContentView(R.layout.check_car);
		mInflater = getLayoutInflater();
		app = MyApplication.getInstance();
		sp_checkcar_city = (Spinner) findViewById(R.id.sp_checkcar_city);
		sp_checkcar_sequence = (Spinner) findViewById(R.id.sp_checkcar_sequence);
		et_checkcar_search = (EditText) findViewById(R.id.et_checkcar_search);
		checkcar_listview = (PageListView) findViewById(R.id.checkcar_listview);
		// Enables the pull-up gesture that calls onLoadMore; onRefresh is the pull-down
		// counterpart.
		checkcar_listview.setPullLoadEnable(true);
		checkcar_listview.setOnListViewPullListener(this);
		
		//设置listview的adapter
		adapter = new CheckCarAdapter();
		checkcar_listview.setAdapter(adapter);
		// The adapter doubles as the item click listener, so rows open the shop detail page
		// through onItemClick.
		checkcar_listview.setOnItemClickListener(adapter);
		//查询按钮
		ibt_checkcar_search = (ImageButton) findViewById(R.id.ibt_checkcar_search);
		ibt_checkcar_search.
			setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					// Re-fetches checkCar from the factory and binds the user again before
					// refreshing, so the search request is built from that instance.
					checkCar = ImplementFactory.getInstance(CheckCar.class, myApp).setUsername(dp.getUserName());
					onRefresh();
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
						// Hides the keyboard only when an input method is active.
						if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
			}});
		
		//城市筛选
		sp_checkcar_city = (Spinner) findViewById(R.id.sp_checkcar_city);
				sp_checkcar_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
					{ 
						// Positions index straight into citys: position 0 is the city itself,
						// which initCityData inserts first, and the rest are its children.
						cityCode = citys.get(position).getCode();
						onRefresh();
						
					} 
					public void onNothingSelected(AdapterView<?> arg0){ 
						} 
				});
		//排序方式
		sp_checkcar_sequence = (Spinner) findViewById(R.id.sp_checkcar_sequence);
		sp_checkcar_sequence.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{ 
				// Maps the 0-based position to the 1-based sort order, e.g. 价格 at position 2 gives
				// selected_type 3.
				selected_type = position + 1;
				onRefresh();
			} 
			public void onNothingSelected(AdapterView<?> arg0){ 
			} 
		}); 				

		// 构建适配器
		SpinnerAdapter<String> sequenceAdapter = new SpinnerAdapter<String>(
				myApp, R.layout.spinner_checked_text_large, sequences, sp_checkcar_sequence);
		// 设置适配器
		sp_checkcar_sequence.setAdapter(sequenceAdapter);
		
		//检查项目
		sp_checkcar_check_item = (Spinner) findViewById(R.id.sp_checkcar_check_item);
		sp_checkcar_check_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{ 
				// Maps the 0-based position to the 1-based check type, e.g. position 1 gives
				// check_item 2.
				check_item = position + 1;
				onRefresh();
			} 
			public void onNothingSelected(AdapterView<?> arg0){ 
			} 
		}); 
		// 构建适配器
		SpinnerAdapter<String> item_adapter = new SpinnerAdapter<String>(
				myApp, R.layout.spinner_checked_text_large, checkItems, sp_checkcar_check_item);
		// 设置适配器
		sp_checkcar_check_item.setAdapter(item_adapter);
		
		
	}
	//标题
	private void initTitle() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("免费检查");	
		title_name.setFocusable(true);
		title_name.setFocusableInTouchMode(true);
		//返回
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 CheckCarActivity.this.finish(); 
			}
		});
		//选择城市页面
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setTextSize(16);
		tv_title_right.setText("位置");	
		tv_title_right.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CheckCarActivity.this, AddCityActivity.class);
				// The chosen city comes back through onActivityResult under Constants.CITY_CODE.
				startActivityForResult(intent,REQUEST_CODE);
				
			}
		});
	}
	//初始化城市数据
	private void initCityData(String cityCode){
		// cityCode must resolve to a stored city, since myCity's name is read straight away below.
		myCity = cityHelper.getCityByCode(cityCode);
		citys = cityHelper.queryAllChild(cityCode);
		// The city itself goes first, so a city with three children yields four spinner entries
		// with itself at index 0.
		citys.add(0, myCity);
		tv_title_right.setText(myCity.getName());
		// city_items mirrors citys index by index, which keeps spinner positions valid as indexes
		// into citys.
		city_items = new String[citys.size()];
		for (int i = 0; i < citys.size(); i++) {
			city_items[i] = citys.get(i).getName();
		}
		// 构建适配器
		cityAdapter = new SpinnerAdapter<String>(myApp, R.layout.spinner_checked_text_large,
				city_items, sp_checkcar_city);
		// 设置适配器
		sp_checkcar_city.setAdapter(cityAdapter);
	}
	//初始化地图，自动定位城市code
	private void initGeoCoder() {
		// 初始化搜索模块，注册事件监听
		geoSearch = GeoCoder.newInstance();
		// The listener is registered before any query so the asynchronous reverse-geocode result
		// reaches onGetReverseGeoCodeResult.
		geoSearch.setOnGetGeoCodeResultListener(this); 
		// 还没有定位过：不查城市，可点"位置"选择
		if (latlon == null || latlon.equals(""))
			return;
		// The first part is the latitude and the second the longitude, e.g. "31.2_121.4" becomes
		// LatLng(31.2, 121.4).
		String[] strs = latlon.split("_");
		LatLng ll = new LatLng(Double.parseDouble(strs[0]), Double.parseDouble(strs[1]));
		// 反Geo搜索
		geoSearch
				.reverseGeoCode((new ReverseGeoCodeOption()).location(ll));
	}
	//回调处理搜索城市
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results are ignored, leaving the current city list in place.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) { 
			// This local shadows the cityCode field; the field changes only when the city spinner
			// reports a selection.
			String cityCode = data.getStringExtra(Constants.CITY_CODE);
			initCityData(cityCode);
			onRefresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	//GeoCoder返回结果
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// With no result or address the city list is left unset and only a toast is shown.
		if (result == null || result.getAddress() == null) {
			String resultAddress = "未知的地址";
			ToastUtil.showToast(mContext, resultAddress);
		} else {
			String resultAddress = result.getAddress();
			String city = result.getAddressDetail().city;
			
			tv_title_right.setText(city);
			// The city name from the reverse-geocode result must match a city stored in CityHelper
			// for its code to be found.
			CityBean cityBean = cityHelper.getCityByName(city, null);
			initCityData(cityBean.getCode());
			onRefresh();
		}
		
	}

	@Override
	public void onRefresh() {
		// Back to the first page; passing true makes onPostExecute clear the list before adding
		// the results.
		page = 1;
		new CheckCarAsync().execute(true);
	}

	@Override
	public void onLoadMore() {
		// Passing false makes onPostExecute append the results, or undo this increment when the
		// page comes back empty.
		page ++;
		new CheckCarAsync().execute(false);
	}
	//检查门店列表Adapter
	public class CheckCarAdapter extends BaseAdapter  implements AdapterView.OnItemClickListener{

		@Override
		public int getCount() {
			return checkCarBeans !=null?checkCarBeans.size():0;
		}
		@SuppressWarnings("unused")
		@Override
		public CheckCarBean getItem(int position) {
			return (checkCarBeans !=null && position<checkCarBeans.size())?checkCarBeans.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			// Rows are reused through the ViewHolder kept in the view tag, so only new rows are
			// inflated and looked up.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.checkcar_item, null);
				holder.tv_checkcar_name = (TextView) convertView.findViewById(R.id.tv_checkcar_name);
				holder.tv_checkcar_address = (TextView) convertView.findViewById(R.id.tv_checkcar_address);
				holder.tv_checkcar_phone = (TextView) convertView.findViewById(R.id.tv_checkcar_phone);
				holder.iv_shop = (AsyncImageView) convertView.findViewById(R.id.iv_checkcar_shop);
				holder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_checkcar_phone);
				holder.iv_location = (ImageView) convertView.findViewById(R.id.iv_checkcar_location);
				holder.tv_checkcar_coupon = (TextView) convertView.findViewById(R.id.tv_checkcar_coupon);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			CheckCarBean item = getItem(position);
			// A position past the list yields null, and then the recycled row keeps whatever it
			// showed before.
			if (item != null) {
				holder.iv_shop.setImageUrl(item.getPicUrl());
				holder.tv_checkcar_name.setText(item.getName());
				holder.tv_checkcar_address.setText(item.getAddress());
				holder.tv_checkcar_phone.setText(item.getPhone());
				
				// Focusable clickable children in a ListView row keep the row's item click from
				// firing, so the icon is made non-focusable.
				holder.iv_phone.setFocusable(false);
				holder.iv_phone.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
						// Shows the shop's phone and picture URL, read again from checkCarBeans at
						// this row's position.
						ToastUtil.showToast(myApp, checkCarBeans.get(position).getPhone()+"  "+checkCarBeans.get(position).getPicUrl());
					}
				});
				
				// Coupon state by status: "2" can be claimed, "3" shows 已领取, "4" shows 已使用. Any
				// other value hides the label. A recycled label drops the old listener, and a
				// claimable coupon gets its background back.
				holder.tv_checkcar_coupon.setOnClickListener(null);
				if("2".equals(item.getGetStatus())){
					holder.tv_checkcar_coupon.setVisibility(View.VISIBLE);
					holder.tv_checkcar_coupon.setBackgroundResource(R.drawable.coupon_can_get);
					holder.tv_checkcar_coupon.setText("获取优惠券");
					holder.tv_checkcar_coupon.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view) {
							GetcouponAsync task = new GetcouponAsync();
							// The shop id is what GetcouponAsync later matches to mark this row as
							// claimed.
							task.execute(checkCarBeans.get(position).getId());
						}
					});
				}else if("3".equals(item.getGetStatus())){	
					holder.tv_checkcar_coupon.setVisibility(View.VISIBLE);
					holder.tv_checkcar_coupon.setBackgroundColor(getResources().getColor(android.R.color.transparent));// 设置背景色透明
					holder.tv_checkcar_coupon.setText("已领取");
				}else if("4".equals(item.getGetStatus())){	
					holder.tv_checkcar_coupon.setVisibility(View.VISIBLE);
					holder.tv_checkcar_coupon.setBackgroundColor(getResources().getColor(android.R.color.transparent));// 设置背景色透明
					holder.tv_checkcar_coupon.setText("已使用");
				}else{
					holder.tv_checkcar_coupon.setVisibility(View.INVISIBLE);
				}
				// Kept non-focusable for the same reason as the phone icon, so tapping the row
				// still opens the shop page.
				holder.tv_checkcar_coupon.setFocusable(false);
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//跳转至门店详情页面
			Intent intent = new Intent(CheckCarActivity.this, CheckCarShopActivity.class);
			// The click position runs one ahead of checkCarBeans, so position 1 opens the first
			// shop.
			intent.putExtra("checkcar", checkCarBeans.get(position-1));
			startActivity(intent);
		}
		private class  ViewHolder{
			TextView tv_checkcar_name, tv_checkcar_address, tv_checkcar_phone, tv_checkcar_coupon;
			AsyncImageView  iv_shop;
			ImageView  iv_phone,iv_location;
		};
	}
	//异步载入检查门店列表
	private class CheckCarAsync extends BaseHttpAsyncTask<Boolean, Object, List<CheckCarBean>> {
		/**
		 * Set from the execute argument: true for a refresh, false for load-more, read in
		 * onPostExecute.
		 */
		private boolean refershFlag = false;
		@Override
		protected void onPreExecute() {
			loadingDialog.show(this);
		}

		@Override
		protected List<CheckCarBean> doInBackground(Boolean... params) {
			List<CheckCarBean> result = null;
			refershFlag = params[0];
			AADataControls.flush(checkCar);
			try {
				//按名称搜索时不限制城市
				searchString = et_checkcar_search.getText().toString();
				// A non-empty search empties the cityCode field itself, so the city filter stays
				// off for later requests until the city spinner sets it again.
				if(!searchString.equals("")){
					cityCode="";
				}
				// The spinner choices go out as strings, e.g. selected_type 2 is sent as "2".
				result = checkCar.setCityCode(cityCode)
								.setLat(lat)
								.setLon(lon)
								.setName(searchString)
								.setPage(page)
								.setSortOrder(selected_type +"")
								.setType(check_item+"")
								.getData();
			} catch (Exception e) {
				// Any failure leaves result null, which onPostExecute treats like an empty page.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<CheckCarBean> result) {	
			loadingDialog.dismiss();
				// A refresh clears the list even when the request failed, so a failed refresh
				// shows an empty list.
				if(refershFlag)
					checkCarBeans.clear();
				else{
					// An empty or failed load-more rolls page back, e.g. an empty page 3 returns
					// page to 2 so the next load-more asks for page 3 again.
					if(result == null || result.size() == 0)
						page--;
				}
				//结束刷新动画
				checkcar_listview.stopRefresh();
				checkcar_listview.stopLoadMore();
			if (result != null)
				checkCarBeans.addAll(result);
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}
	//获取优惠卷
	private class GetcouponAsync extends BaseHttpAsyncTask<String, Object, CouponBean> {
		/**
		 * Kept so onPostExecute can match the claimed coupon to its shop in checkCarBeans.
		 */
		String id ="";
		@Override
		protected CouponBean doInBackground(String... params) {
			AADataControls.flush(getCoupon);
			CouponBean result = null;
			try {
				id = params[0];
				// Requests the coupon for this shop id with the check type.
				result = getCoupon.setId(id).setType(GetCoupon.TYPE_CHECK).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CouponBean result) {	
			super.onPostExecute(result);
			// Only a result of "1" counts as success; any other value, or a failed request, leaves
			// the list and messages unchanged.
			if (result != null && "1".equals(result.getResult())) {	
				// The message gets the shop id, the coupon title string, the returned content and
				// the current time before it is saved.
				PushMessageBean msgBean = new PushMessageBean();
				msgBean.setId(id);
				msgBean.setTitle(getResources().getString(
						R.string.coupon_title));
				msgBean.setContents(result.getContent());
				msgBean.setTime(System.currentTimeMillis());
				msgBean.setReadStatu(2);
				msgBean.setType(7);
				// 将消息插入数据库中
				pmh.saveMessage(msgBean);
				// 发送及设置消息推送
				NotificationUtil.setNotiType(myApp);	
				// Only the first shop with a matching id is switched to "3", which getView renders
				// as 已领取 with no click action.
				for (CheckCarBean bean : checkCarBeans) {
					if(bean.getId().equals(id)){
						bean.setGetStatus("3");
						break;
					}
				}
				// Redraws the rows so the claimed coupon shows its new label.
				adapter.notifyDataSetChanged();
			}
			
		}
	}
}
