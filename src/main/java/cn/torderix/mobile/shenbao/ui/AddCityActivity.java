/*
 * Lets the user pick a city and hands it back to the calling activity as a result with
 * Constants.CITY_NAME and CITY_CODE under result code 101. A city can come from three paths: a
 * pinyin autocomplete list built from the city database, a grid of hot cities, or a Baidu location
 * fix that is reverse-geocoded to a city name. Each successful path ends with setResult and
 * finish. The text and location paths first resolve the name to a code through CityHelper.
 * onCreate must run initData before building the adapters, since items and s_hot_citys back them.
 */
package cn.torderix.mobile.shenbao.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.model.CityBean;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends BaseActivity implements

OnGetGeoCoderResultListener {

	/**
	 * Database helper used to load both lists in initData and for every name-to-code lookup.
	 */
	private CityHelper cityDb;
	private List<CityBean> cityBeans;

	/**
	 * Autocomplete entries, one per non-province city, each built as pinyin, a space, then
	 * name-dash-parent name; e.g. pinyin "abc", name X and parent Y give "abc X-Y".
	 */
	private String[] items;
	private ImageView iv_search_city;

	/**
	 * Hot cities from the database with a placeholder location entry inserted at index 0, so grid
	 * position n maps to both hot_citys.get(n) and s_hot_citys[n].
	 */
	private List<CityBean> hot_citys = new ArrayList<CityBean>();
	private String[] s_hot_citys;
	/**
	 * Result code passed to every successful setResult call, so the caller can tell a chosen city
	 * apart from a back press, which sets no result.
	 */
	final int RESULT_CODE = 101;

	private LocationClient mLocClient;
	private LatLng ll;
	private BaiduLocationListenner myListener = new BaiduLocationListenner();
	private boolean isFirstLoc = true; // 是否首次定位

	private GeoCoder geoSearch = null;
	/**
	 * City name from the last reverse geocode result, set in onGetReverseGeoCodeResult.
	 */
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (!MyApplication.IS_USB){//手机
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				//横屏
				setContentView(R.layout.add_city);
			} else {
				//竖屏
				setContentView(R.layout.add_city);
			}
			
		}else{//usb
			setContentView(R.layout.add_city);
		}
		

		// 失去焦点,不弹出输入键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Must come before the adapter below, because items stays null until initData fills it.
		initData();
		// 选择控件
		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, items); // 为我们的AutoCompleteTextView 指定适配器
		// AutoCompleteTextView对应的布局文件  android.R.layout.simple_dropdown_item_1line 显示的Item
		final AutoCompleteTextView auto = (AutoCompleteTextView) this
				.findViewById(R.id.auto_text);
		auto.setAdapter(cityAdapter);

		auto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (view != null) {
					ListView listView = (ListView) parent;
					ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
					TextView textview = (TextView) view;
					// The clicked row text is one of the items entries, so splitting on the space
					// leaves the pinyin in s[0] and name-dash-parent in s[1].
					String[] s = textview.getText().toString().split(" ");
					String cityname ;
					String parentname = "";
				
					// With a dash, the parent name narrows the lookup for cities that share a
					// name; otherwise parentname stays empty.
					if (s[1].contains("-")) {
						String[] names = s[1].split("-");
						cityname = names[0];
						parentname = names[1];
					}else{
						cityname = s[1];
					}
					CityBean cityBean = cityDb.getCityByName(cityname, parentname);
					Intent intent = new Intent();
					intent.putExtra(Constants.CITY_NAME, cityBean.getName());
					intent.putExtra(Constants.CITY_CODE, cityBean.getCode());
					setResult(RESULT_CODE, intent);
					finish();
				}
			}

		});

		iv_search_city = (ImageView) findViewById(R.id.iv_search_city);
		iv_search_city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Typed text must contain a space to match the items format; a bare city name
				// without the pinyin prefix gets the error toast.
				String name = auto.getText().toString();
				if (name != null && name.contains(" ")) {

					String[] s = name.split(" ");
					// input like "abc " has no city part after the space
					if (s.length < 2) {
						ToastUtil.showToast(mContext, "输入有误，请选择正确的城市");
						return;
					}
					String cityname ;
					String parentname = "";

					if (s[1].contains("-")) {
						String[] names = s[1].split("-");
						cityname = names[0];
						parentname = names[1];
					}else{
						cityname = s[1];
					}
					CityBean cityBean = cityDb.getCityByName(cityname,parentname);
					// Only a non-empty code counts as a match; otherwise the same toast is shown
					// and the activity stays open.
					if(cityBean.getCode()!=null && !cityBean.getCode().equals("")){
						Intent intent = new Intent();
						intent.putExtra(Constants.CITY_NAME, cityBean.getName());
						intent.putExtra(Constants.CITY_CODE,cityBean.getCode());
						setResult(RESULT_CODE, intent);
						finish();
					}else{
						ToastUtil.showToast(mContext, "输入有误，请选择正确的城市");
					}
				} else {
					ToastUtil.showToast(mContext, "输入有误，请选择正确的城市");
				}
			}
		});

		// Grid adapter over s_hot_citys. getView builds a new TextView for each cell, sized from
		// the cell_width and cell_height dimens, with 20sp white centered text.
		BaseAdapter hotCityAdapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return s_hot_citys.length;
			}

			@Override
			public Object getItem(int position) {
				return s_hot_citys[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				TextView text = new TextView(AddCityActivity.this);
				Resources res = getResources();
				text.setWidth((int) res.getDimension(R.dimen.cell_width));
				text.setHeight((int) res.getDimension(R.dimen.cell_height));
				if(MyApplication.IS_USB){
					text.setHeight((int) res.getDimension(R.dimen.cell_height));	
				}else{
					text.setHeight((int) res.getDimension(R.dimen.cell_height));	
				}
				text.setText(s_hot_citys[position]);
				text.setTextSize(20);
				text.setTextColor(getResources().getColor(R.color.white));
				text.setGravity(Gravity.CENTER);
				return text;
			}
		};

		GridView grid = (GridView) this.findViewById(R.id.gridview);
		grid.setAdapter(hotCityAdapter);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the placeholder from initData, which has no code. Tapping it
				// starts location updates and shows the loading dialog that
				// onGetReverseGeoCodeResult dismisses.
				if (position == 0) {// 定位按钮
					mLocClient.start();
					loadingDialog.show(null);
				} else {
					// Other positions return the hot city's own name and code directly, without a
					// database lookup.
					Intent intent = new Intent();
					intent.putExtra(Constants.CITY_NAME, hot_citys.get(position)
							.getName());
					intent.putExtra(Constants.CITY_CODE, hot_citys
							.get(position).getCode());
					setResult(RESULT_CODE, intent);
					finish();
				}
			}
		});

		// Runs inside onCreate, so mLocClient and geoSearch exist before any grid tap can use
		// them.
		initLocation();
		initGeoCoder();
		initTitle();
	}

	@Override
	protected void onDestroy() {
		items = null;
		// Releases the geocoder and stops the location client, both created in onCreate.
		geoSearch.destroy();
		mLocClient.stop();
		super.onDestroy();
	}
	
	
	
	private void initTitle() {
		ImageButton ib_base_title_back=(ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title_name=(TextView) findViewById(R.id.title_name);
		tv_title_name.setText("选择城市");
	}

	/**
	 * 初始化定位
	 */
	private void initLocation() {
		// Requests GPS, bd09ll coordinates and a new fix every 5000 ms. The client only runs
		// between a tap on grid position 0 and the first accepted fix.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
	}

	private void initData() {
		cityDb = CityHelper.getInstance(this);
		// Provinces are excluded, so only city-level entries can be typed or picked.
		cityBeans = cityDb.getAllCityButProvince();
		items = new String[cityBeans.size()];
		int i = 0;
		for (; i < cityBeans.size(); i++) {
			CityBean bean = cityBeans.get(i);
			// Name and parent name are joined with "-", the separator the click handlers split
			// this part on.
			items[i] = bean.getPinyin() + " " + bean.getName()+"-"+bean.getParentName();
		}

		hot_citys = cityDb.queryHotCitys();
		// Placeholder labelled for locating. It carries only a name, which is why the grid click
		// handler treats position 0 separately.
		CityBean dingwei = new CityBean();
		dingwei.setName("定位");
		hot_citys.add(0, dingwei);
		s_hot_citys = new String[hot_citys.size()];
		for (i = 0; i < hot_citys.size(); i++) {
			CityBean bean = hot_citys.get(i);
			s_hot_citys[i] = bean.getName();
		}
	}

	private void initGeoCoder() {
		geoSearch = GeoCoder.newInstance();
		geoSearch.setOnGetGeoCodeResultListener(this);
	}

	/**
	 * 定位SDK监听函数
	 */
	private class BaiduLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores null fixes, negative latitude or longitude, and coordinates equal to
			// Double.MIN_VALUE. The client keeps scanning every 5 s until a fix passes.
			if (location == null
					|| location.getLatitude() < 0.0
					|| location.getLongitude() < 0.0
					|| location.getLatitude() == Double.MIN_VALUE
					|| location.getLongitude() == Double.MIN_VALUE) {
				return;
			}

			ll = new LatLng(location.getLatitude(), location.getLongitude());

			// Stopping on the first accepted fix means one reverse geocode request per tap; its
			// result arrives in onGetReverseGeoCodeResult.
			mLocClient.stop();
			// Exceptions from the request are printed and not rethrown.
			try {
				geoSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ll));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only reverse geocoding is requested here, so forward results are ignored.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
		// Dismisses the dialog shown when position 0 was tapped, before either branch runs.
		loadingDialog.dismiss();
		String resultAddress = "";
		if (res == null || res.getAddress() == null) {
			resultAddress = "未知的地址";
			ToastUtil.showToast(mContext, resultAddress);
			return;
		}

		resultAddress = res.getAddress();
		String city = res.getAddressDetail().city;
		this.city = city;
		// Looks the city up by name with no parent name. The returned name is the geocoder's city
		// string, not the database's.
		CityBean cityBean = cityDb.getCityByName(city,null);
		Intent intent = new Intent();
		intent.putExtra(Constants.CITY_NAME, city);
		intent.putExtra(Constants.CITY_CODE, cityBean.getCode());
		setResult(RESULT_CODE, intent);
		finish();
	}

}
