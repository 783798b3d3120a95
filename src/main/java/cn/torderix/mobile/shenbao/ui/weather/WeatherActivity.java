/*
 * Shows a six-day weather forecast as swipeable detail pages, a row of dot indicators and six
 * clickable day tiles. onCreate reads the stored "lat_lon" string, and initView starts the first
 * query by coordinates. Tapping the location opens AddCityActivity; a returned city code starts a
 * second query by city. When a query succeeds, initWeather rebuilds the shared listViews and
 * iv_tips and attaches the pager. Page changes and tile clicks then keep the pager, the dots and
 * the tile highlights on the same index.
 */
package cn.torderix.mobile.shenbao.ui.weather;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Weather;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WeatherBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherActivity extends BaseActivity implements OnClickListener {

	private LayoutInflater mLayoutInflater;
	/**
	 * Tiles are indexed 0 to 5 in the order initList adds them, and that index is also the pager
	 * page shown in onClick.
	 */
	private List<RelativeLayout> dayList = new ArrayList<RelativeLayout>();
	/**
	 * Holds the weather-text view of each tile, indexed like dayList, so onClick can move focus to
	 * the chosen day.
	 */
	private List<TextView> weatherList = new ArrayList<TextView>();
	/**
	 * Built by initWeather and read by the pager adapter, so it must be filled before the adapter
	 * is attached.
	 */
	private List<View> listViews;

	private ImageView iv_location;
	private TextView tv_location;

	private ViewPager vp_weather;
	private ImageView[] iv_tips;
	private WeatherPagerAdapter pagerAdapter;
	private WeatherOnPageChangeListener pagerListener;

	private WeatherBean weatherBean;
	private Weather weatherHttp;
	/**
	 * Sets the number of pages, dots and tiles. initWeather reads list entries 0 to 5, so after
	 * today's entry is inserted the list must hold at least six beans.
	 */
	private static final int TOTAL_NUM = 6;

	private RelativeLayout rl_day1;
	private RelativeLayout rl_day2;
	private RelativeLayout rl_day3;
	private RelativeLayout rl_day4;
	private RelativeLayout rl_day5;
	private RelativeLayout rl_day6;

	private ImageView iv_day1;
	private ImageView iv_day2;
	private ImageView iv_day3;
	private ImageView iv_day4;
	private ImageView iv_day5;
	private ImageView iv_day6;

	private TextView tv_date_day1;
	private TextView tv_date_day2;
	private TextView tv_date_day3;
	private TextView tv_date_day4;
	private TextView tv_date_day5;
	private TextView tv_date_day6;

	private TextView tv_weather_text1;
	private TextView tv_weather_text2;
	private TextView tv_weather_text3;
	private TextView tv_weather_text4;
	private TextView tv_weather_text5;
	private TextView tv_weather_text6;

	private TextView tv_temp_day1;
	private TextView tv_temp_day2;
	private TextView tv_temp_day3;
	private TextView tv_temp_day4;
	private TextView tv_temp_day5;
	private TextView tv_temp_day6;

	/**
	 * A weather code n maps to index n-1. Code 3 shows ico_weather_03, while code 0 or 20 is
	 * outside 1 to 19 and leaves the image unchanged.
	 */
	private int[] weatherRes = { R.drawable.ico_weather_01, R.drawable.ico_weather_02, R.drawable.ico_weather_03,
			R.drawable.ico_weather_04, R.drawable.ico_weather_05, R.drawable.ico_weather_06, R.drawable.ico_weather_07,
			R.drawable.ico_weather_08, R.drawable.ico_weather_09, R.drawable.ico_weather_10, R.drawable.ico_weather_11,
			R.drawable.ico_weather_12, R.drawable.ico_weather_13, R.drawable.ico_weather_14, R.drawable.ico_weather_15,
			R.drawable.ico_weather_16, R.drawable.ico_weather_17, R.drawable.ico_weather_18, R.drawable.ico_weather_19, };

	/**
	 * The large icons for the detail pages use the same mapping from n to n-1 as the small tile
	 * icons.
	 */
	private int[] weatherResBig = { R.drawable.ico_big_weather1, R.drawable.ico_big_weather2,
			R.drawable.ico_big_weather3, R.drawable.ico_big_weather4, R.drawable.ico_big_weather5,
			R.drawable.ico_big_weather6, R.drawable.ico_big_weather7, R.drawable.ico_big_weather8,
			R.drawable.ico_big_weather9, R.drawable.ico_big_weather10, R.drawable.ico_big_weather11,
			R.drawable.ico_big_weather12, R.drawable.ico_big_weather13, R.drawable.ico_big_weather14,
			R.drawable.ico_big_weather15, R.drawable.ico_big_weather16, R.drawable.ico_big_weather17,
			R.drawable.ico_big_weather18, R.drawable.ico_big_weather19, };

	private static final int REQUEST_CODE = 1;
	/**
	 * AddCityActivity must finish with this result code, together with REQUEST_CODE, for the
	 * returned city to be applied.
	 */
	private static final int RESULT_CODE = 101;
	/**
	 * Stored as "lat_lon"; for example "31.2_121.4" gives latitude 31.2 and longitude 121.4 in
	 * WeatherAsync.
	 */
	private String latlon;
	/**
	 * Stays empty until onActivityResult receives a city code, and is used only for TYPE_CITY
	 * queries.
	 */
	private String cityCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		latlon = myApp.getDataPreferences().getLatLon();

		// Both branches load the same layout.
		if (MyApplication.IS_USB) {
			setContentView(R.layout.weather);
		} else {
			setContentView(R.layout.weather);
		}
		mLayoutInflater = getLayoutInflater();
		initView();
	}

	private void initView() {
		initList();
		// The data object is created with the user name before the first WeatherAsync runs, and
		// each later query reuses it.
		weatherHttp = ImplementFactory.getInstance(Weather.class, myApp).setUsername(dp.getUserName());
		((TextView) findViewById(R.id.title_name)).setText("天气");
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WeatherActivity.this.finish();
			}
		});

		tv_location = (TextView) findViewById(R.id.tv_location);
		tv_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WeatherActivity.this, AddCityActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

		iv_location = (ImageView) findViewById(R.id.iv_location);
		iv_location.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(WeatherActivity.this, AddCityActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

		// The adapter and the listener are only created here. initWeather attaches them after
		// listViews exists.
		pagerAdapter = new WeatherPagerAdapter();
		pagerListener = new WeatherOnPageChangeListener();
		new WeatherAsync().execute(Weather.TYPE_LATLON);
	}

	/**
	 * Looks up the six tiles' views and registers the activity as the click listener of each tile,
	 * so tiles can be tapped before any data arrives.
	 */
	private void initList() {
		rl_day1 = (RelativeLayout) findViewById(R.id.rl_weather1);
		iv_day1 = (ImageView) findViewById(R.id.iv_weather1);
		tv_date_day1 = (TextView) findViewById(R.id.tv_date1);
		tv_temp_day1 = (TextView) findViewById(R.id.tv_temperature1);
		tv_weather_text1 = (TextView) findViewById(R.id.tv_weather_text1);

		rl_day2 = (RelativeLayout) findViewById(R.id.rl_weather2);
		iv_day2 = (ImageView) findViewById(R.id.iv_weather2);
		tv_date_day2 = (TextView) findViewById(R.id.tv_date2);
		tv_temp_day2 = (TextView) findViewById(R.id.tv_temperature2);
		tv_weather_text2 = (TextView) findViewById(R.id.tv_weather_text2);

		rl_day3 = (RelativeLayout) findViewById(R.id.rl_weather3);
		iv_day3 = (ImageView) findViewById(R.id.iv_weather3);
		tv_date_day3 = (TextView) findViewById(R.id.tv_date3);
		tv_temp_day3 = (TextView) findViewById(R.id.tv_temperature3);
		tv_weather_text3 = (TextView) findViewById(R.id.tv_weather_text3);

		rl_day4 = (RelativeLayout) findViewById(R.id.rl_weather4);
		iv_day4 = (ImageView) findViewById(R.id.iv_weather4);
		tv_date_day4 = (TextView) findViewById(R.id.tv_date4);
		tv_temp_day4 = (TextView) findViewById(R.id.tv_temperature4);
		tv_weather_text4 = (TextView) findViewById(R.id.tv_weather_text4);

		rl_day5 = (RelativeLayout) findViewById(R.id.rl_weather5);
		iv_day5 = (ImageView) findViewById(R.id.iv_weather5);
		tv_date_day5 = (TextView) findViewById(R.id.tv_date5);
		tv_temp_day5 = (TextView) findViewById(R.id.tv_temperature5);
		tv_weather_text5 = (TextView) findViewById(R.id.tv_weather_text5);

		rl_day6 = (RelativeLayout) findViewById(R.id.rl_weather6);
		iv_day6 = (ImageView) findViewById(R.id.iv_weather6);
		tv_date_day6 = (TextView) findViewById(R.id.tv_date6);
		tv_temp_day6 = (TextView) findViewById(R.id.tv_temperature6);
		tv_weather_text6 = (TextView) findViewById(R.id.tv_weather_text6);

		dayList.add(rl_day1);
		dayList.add(rl_day2);
		dayList.add(rl_day3);
		dayList.add(rl_day4);
		dayList.add(rl_day5);
		dayList.add(rl_day6);

		weatherList.add(tv_weather_text1);
		weatherList.add(tv_weather_text2);
		weatherList.add(tv_weather_text3);
		weatherList.add(tv_weather_text4);
		weatherList.add(tv_weather_text5);
		weatherList.add(tv_weather_text6);

		rl_day1.setOnClickListener(this);
		rl_day2.setOnClickListener(this);
		rl_day3.setOnClickListener(this);
		rl_day4.setOnClickListener(this);
		rl_day5.setOnClickListener(this);
		rl_day6.setOnClickListener(this);

	}

	/**
	 * params[0] chooses the query mode. A null result, or any result code other than 1, leaves the
	 * current display as it was.
	 */
	private class WeatherAsync extends BaseHttpAsyncTask<Integer, Object, WeatherBean> {

		@Override
		protected void onPreExecute() {
			startProgressDialog(this);
		}

		@Override
		protected WeatherBean doInBackground(Integer... params) {
			int type = params[0];
			WeatherBean result = null;
			// The shared object is flushed before the mode-specific setters run, because it is
			// reused across requests.
			AADataControls.flush(weatherHttp);
			try {
				if (type == Weather.TYPE_LATLON) {
					// With no stored coordinates, no request is made and null is returned.
					if (latlon != null) {
						// A value without "_" or with non-numeric parts throws here. The exception
						// is caught below, and the method returns null.
						String lat = latlon.split("_")[0];
						String lon = latlon.split("_")[1];
						result = (WeatherBean) weatherHttp.setLat(Double.parseDouble(lat)).setLon(Double.parseDouble(lon)).setType(Weather.TYPE_LATLON)
								.getData();
					}
				} else {
					result = (WeatherBean) weatherHttp.setType(Weather.TYPE_CITY).setCityCode(cityCode).getData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(WeatherBean result) {
			super.onPostExecute(result);
			if (result != null && result.getResult() == 1) {
				initWeather(result);
			}
			// The progress dialog is stopped in every case, including failure.
			stopProgressDialog();
		}

	}

	/**
	 * Builds one detail page per day, rebuilds the dot row, attaches the pager and fills the six
	 * tiles. Each successful query calls this again, so every view is rebuilt from the new result.
	 */
	private void initWeather(WeatherBean result) {
		listViews = new ArrayList<View>();
		// Inserts the top-level bean itself as entry 0, so today becomes page and tile 0 and the
		// list's own entries move up by one. This changes the result's list in place.
		result.getWeatherList().add(0, result);
		tv_location.setText(result.getCity());

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		Date day = new Date();
		for (int i = 0; i < TOTAL_NUM; i++) {

			ViewGroup weatherGroup = null;
			if (MyApplication.IS_USB) {
				// Both branches inflate the same layout with no parent; the adapter adds each page
				// to the pager later.
				weatherGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.weather_detail, null);
			} else {
				weatherGroup = (ViewGroup) mLayoutInflater.inflate(R.layout.weather_detail, null);
			}
			TextView tv_date = (TextView) weatherGroup.findViewById(R.id.tv_date);
			TextView tv_temperature = (TextView) weatherGroup.findViewById(R.id.tv_temperature);
			TextView tv_light = (TextView) weatherGroup.findViewById(R.id.tv_light);
			TextView tv_wind = (TextView) weatherGroup.findViewById(R.id.tv_wind);
			TextView tv_cleaning = (TextView) weatherGroup.findViewById(R.id.tv_cleaning);
			ImageView iv_weather = (ImageView) weatherGroup.findViewById(R.id.iv_weather);

			WeatherBean bean = result.getWeatherList().get(i);
			tv_temperature.setText(bean.getTemperature() + "°C");
			// getDate is passed to Date.setTime, so it is read as epoch milliseconds; the one Date
			// object is reused for every page.
			day.setTime(bean.getDate());
			tv_date.setText(sdf.format(day) + "  " + bean.getDay());
			tv_light.setText("紫外线强度： " + bean.getLight());
			tv_wind.setText(bean.getWind());
			tv_cleaning.setText("洗车指数： " + bean.getWashCar());

			// Pages whose code falls outside 1 to 19 keep the default image from the layout.
			if ((bean.getWeather() - 1) >= 0 && (bean.getWeather() - 1) < weatherResBig.length) {
				iv_weather.setImageResource(weatherResBig[bean.getWeather() - 1]);
			}
			listViews.add(weatherGroup);
		}

		vp_weather = (ViewPager) findViewById(R.id.vp_weather);
		ViewGroup group = (ViewGroup) findViewById(R.id.vg_weather);
		// Clearing the dot container first stops a second load, after a city change, from adding
		// another six dots.
		group.removeAllViews();
		iv_tips = new ImageView[TOTAL_NUM];
		for (int i = 0; i < iv_tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			iv_tips[i] = imageView;
			if (i == 0) {
				iv_tips[i].setBackgroundResource(R.drawable.ad_now_icon);
			} else {
				iv_tips[i].setBackgroundResource(R.drawable.ad_notnow_icon);
			}
			// These margin params replace the 10 by 10 params set above when the dot is added.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
		// Called after listViews is rebuilt, so the adapter serves the new pages.
		vp_weather.setAdapter(pagerAdapter);
		vp_weather.setOnPageChangeListener(pagerListener);

		iv_day1 = (ImageView) findViewById(R.id.iv_weather1);
		tv_date_day1.setText(result.getWeatherList().get(0).getDay());
		// Only the first tile shows a low/high range. The other tiles show the single temperature
		// value.
		tv_temp_day1.setText(result.getWeatherList().get(0).getTemperatureL() + "/" + result.getWeatherList().get(0).getTemperatureH()
				+ "°C");
		tv_weather_text1.setText(result.getWeatherList().get(0).getWeatherText());
		setWeatherImage(iv_day1, result.getWeatherList().get(0));
		iv_day2 = (ImageView) findViewById(R.id.iv_weather2);
		tv_date_day2.setText(result.getWeatherList().get(1).getDay());
		tv_temp_day2.setText(result.getWeatherList().get(1).getTemperature() + "°C");
		tv_weather_text2.setText(result.getWeatherList().get(1).getWeatherText());
		setWeatherImage(iv_day2, result.getWeatherList().get(1));
		iv_day3 = (ImageView) findViewById(R.id.iv_weather3);
		tv_date_day3.setText(result.getWeatherList().get(2).getDay());
		tv_temp_day3.setText(result.getWeatherList().get(2).getTemperature() + "°C");
		tv_weather_text3.setText(result.getWeatherList().get(2).getWeatherText());
		setWeatherImage(iv_day3, result.getWeatherList().get(2));
		iv_day4 = (ImageView) findViewById(R.id.iv_weather4);
		tv_date_day4.setText(result.getWeatherList().get(3).getDay());
		tv_temp_day4.setText(result.getWeatherList().get(3).getTemperature() + "°C");
		tv_weather_text4.setText(result.getWeatherList().get(3).getWeatherText());
		setWeatherImage(iv_day4, result.getWeatherList().get(3));
		iv_day5 = (ImageView) findViewById(R.id.iv_weather5);
		tv_date_day5.setText(result.getWeatherList().get(4).getDay());
		tv_temp_day5.setText(result.getWeatherList().get(4).getTemperature() + "°C");
		tv_weather_text5.setText(result.getWeatherList().get(4).getWeatherText());
		setWeatherImage(iv_day5, result.getWeatherList().get(4));
		iv_day6 = (ImageView) findViewById(R.id.iv_weather6);
		tv_date_day6.setText(result.getWeatherList().get(5).getDay());
		tv_temp_day6.setText(result.getWeatherList().get(5).getTemperature() + "°C");
		tv_weather_text6.setText(result.getWeatherList().get(5).getWeatherText());
		setWeatherImage(iv_day6, result.getWeatherList().get(5));
		// Highlights tile 0 to match the pager, which starts on page 0.
		setDayListBackgrount(0);
	}

	/**
	 * Uses the small icon table with the same n-1 mapping and bounds check as the detail pages.
	 */
	private void setWeatherImage(ImageView iv_weather, WeatherBean bean) {
		if ((bean.getWeather() - 1) >= 0 && (bean.getWeather() - 1) < weatherRes.length) {
			iv_weather.setImageResource(weatherRes[bean.getWeather() - 1]);
		}

	}

	/**
	 * Exactly one dot, the one at selectItems, gets the current-page drawable; an index outside 0
	 * to 5 leaves every dot unselected.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < iv_tips.length; i++) {
			if (i == selectItems) {
				iv_tips[i].setBackgroundResource(R.drawable.ad_now_icon);
			} else {
				iv_tips[i].setBackgroundResource(R.drawable.ad_notnow_icon);
			}
		}
	}

	/**
	 * Both branches set identical drawables: anniu2 for the selected tile and anniu for the rest.
	 * An index outside the list highlights no tile.
	 */
	private void setDayListBackgrount(int selectItems) {
		for (int i = 0; i < dayList.size(); i++) {
			if (MyApplication.IS_USB) {
				if (i == selectItems) {
					dayList.get(i).setBackgroundResource(R.drawable.anniu2);
				} else {
					dayList.get(i).setBackgroundResource(R.drawable.anniu);

				}

			} else {
				if (i == selectItems) {
					dayList.get(i).setBackgroundResource(R.drawable.anniu2);
				} else {
					dayList.get(i).setBackgroundResource(R.drawable.anniu);
				}
			}
		}
	}

	public class WeatherPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count is fixed at six, so positions run from 0 to 5 and position % TOTAL_NUM
			// equals the position.
			return TOTAL_NUM;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys, since instantiateItem returns the view, so an identity
			// check is enough.
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(listViews.get(position % TOTAL_NUM));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(listViews.get(position % TOTAL_NUM), 0);
			return listViews.get(position % TOTAL_NUM);
		}

	}

	public class WeatherOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Keeps the dots and tile highlights on the page the user swiped to.
		 */
		@Override
		public void onPageSelected(int position) {
			setImageBackground(position % TOTAL_NUM);
			setDayListBackgrount(position);
		}

	}

	/**
	 * Finds the tile whose id matches the clicked view and selects its day in the tiles, the dots
	 * and the pager. Before the first successful load, iv_tips and vp_weather are still null, so
	 * the resulting exception is caught and ignored.
	 */
	@Override
	public void onClick(View v) {
		try {
			for (int i = 0; i < TOTAL_NUM; i++) {
				if (dayList.get(i).getId() == v.getId()) {
					setDayListBackgrount(i);
					setImageBackground(i);
					// If the page changes, the pager also calls onPageSelected, which sets the
					// same highlights again.
					vp_weather.setCurrentItem(i);
					weatherList.get(i).setFocusable(true);
					weatherList.get(i).requestFocus();
				}
			}

		} catch (Exception e) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request or result codes, such as a cancelled AddCityActivity, are ignored.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			cityCode = data.getStringExtra(Constants.CITY_CODE);
			// A null or empty city code shows a toast, and the forecast already shown is kept.
			if (cityCode == null || "".equals(cityCode)) {
				ToastUtil.showToast(myApp, "获取城市信息失败");
			} else {
				new WeatherAsync().execute(Weather.TYPE_CITY);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
