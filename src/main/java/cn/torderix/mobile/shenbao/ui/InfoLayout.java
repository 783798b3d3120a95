/*
 * Binds a weather panel inside a given view. The constructor looks up the child widgets once.
 * initView(data) fills them from a MainWeatherResponseModel with temperature, city, wash and drive
 * advice, restriction text and an icon. The data form of initView can be called again to refresh
 * the same widgets, and getView exposes the panel's LinearLayout.
 */
package cn.torderix.mobile.shenbao.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.model.response.MainWeatherResponseModel;

public class InfoLayout {

	private View mContent;
	private LinearLayout ll_view;// 主布局
	private ImageView iv_weather;// 天气图标
	private TextView tv_temperature;// 天气状况 温度
	private TextView tv_city;// 天气状况 城市
	private TextView tv_wash_num;// 洗车号码
	private TextView tv_limit;// 天气状况 限行

	/**
	 * Nineteen icons indexed by weather code minus one, so codes 1 to 19 map to ico_big_weather1
	 * through ico_big_weather19.
	 */
	private int[] weatherRes = new int[] { R.drawable.ico_big_weather1,
			R.drawable.ico_big_weather2, R.drawable.ico_big_weather3,
			R.drawable.ico_big_weather4, R.drawable.ico_big_weather5,
			R.drawable.ico_big_weather6, R.drawable.ico_big_weather7,
			R.drawable.ico_big_weather8, R.drawable.ico_big_weather9,
			R.drawable.ico_big_weather10, R.drawable.ico_big_weather11,
			R.drawable.ico_big_weather12, R.drawable.ico_big_weather13,
			R.drawable.ico_big_weather14, R.drawable.ico_big_weather15,
			R.drawable.ico_big_weather16, R.drawable.ico_big_weather17,
			R.drawable.ico_big_weather18, R.drawable.ico_big_weather19 };

	public InfoLayout(View content) {
		super();
		// A null view is rejected at once, because every widget lookup goes through mContent.
		if (content == null) {
			throw new NullPointerException("view is not null");
		}
		this.mContent = content;
		initView();
	}

	public InfoLayout(View content, MainWeatherResponseModel data) {
		this(content);
		// Null data leaves the widgets as the layout defined them.
		if (data != null) {
			initView(data);
		}
	}

	private void initView() {
		ll_view = (LinearLayout) mContent.findViewById(R.id.info_layout);
		iv_weather = (ImageView) mContent.findViewById(R.id.iv_weather);
		tv_temperature = (TextView) mContent.findViewById(R.id.tv_temperature);
		tv_city = (TextView) mContent.findViewById(R.id.tv_city);
		tv_wash_num = (TextView) mContent.findViewById(R.id.tv_wash_num);
		tv_limit = (TextView) mContent.findViewById(R.id.tv_limit);
	}

	public void initView(MainWeatherResponseModel data) {
		tv_temperature.setText(data.getTemperature() + "°C");
		tv_city.setText(data.getCity());
		// Gives two lines; e.g. wash value A and drive value B show "A洗车" above "B出行".
		tv_wash_num.setText(data.getWashCar() + "洗车" + "\n" + data.getDriveCar()
				+ "出行");
		tv_limit.setText(data.getAstrictCar());

		// Weather code 5 selects index 4. A code of 0 or less, or above 19, leaves the current
		// image unchanged.
		if (data.getWeather() - 1 >= 0
				&& data.getWeather() - 1 < weatherRes.length) {
			iv_weather.setImageResource(weatherRes[data.getWeather() - 1]);
		}
	}
	
	public LinearLayout getView() {
		return ll_view;
	}

}
