/*
 * Lets the user book a repair slot. The spinner offers seven days from today, and choosing one
 * runs RepairTimeAsync, which loads that day's slots into discountInfos and sets the phone number
 * and discountId. Tapping a slot runs RepairOrdersAsync with discountId and the slot's clock. Both
 * tasks reuse the repairTime and repairOrders request objects built in onCreate with the user
 * name. Results are applied only in onPostExecute on the UI thread, and every booking attempt ends
 * by querying the selected day again, so a slot can be booked only after a day query has filled
 * the list.
 */
package cn.torderix.mobile.shenbao.ui.maintain.repair;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.RepairOrders;
import cn.torderix.mobile.shenbao.data.RepairTime;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.DiscountInfoBean;
import cn.torderix.mobile.shenbao.model.RepairTimeBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.SpinnerAdapter;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 预约维修：选一天，列出当天可预约的时段及折扣和4S店电话（C1027）；
 * 点一个时段即预约（C1028），并提示是否约上。
 */
public class RepairActivity extends BaseActivity {
	/**
	 * Sizes both day arrays; index i in days, in day_items and in the spinner all mean the same
	 * day, i days after today.
	 */
	private static final int DAYS = 7;// 可选的天数，从今天起
	private Spinner sp_repair_day;
	private TextView tv_repair_phone;
	private ListView lv_repair_time;
	private RepairTimeAdapter adapter;
	private RepairTime repairTime;
	private RepairOrders repairOrders;
	private long[] days = new long[DAYS];// 每天零点的毫秒数
	private String[] day_items = new String[DAYS];
	private String discountId;// 所选日期的优惠编号，预约时传回
	/**
	 * Backs RepairTimeAdapter and is changed only in RepairTimeAsync.onPostExecute, on the UI
	 * thread, which then calls notifyDataSetChanged.
	 */
	private List<DiscountInfoBean> discountInfos = new ArrayList<DiscountInfoBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair);
		// 不传id：选择4S店后本地没有保存店的id，只按用户名查询
		repairTime = ImplementFactory.getInstance(RepairTime.class, myApp)
				.setUsername(dp.getUserName());
		repairOrders = ImplementFactory.getInstance(RepairOrders.class, myApp)
				.setUsername(dp.getUserName());
		initTitle();
		initView();
	}

	private void initTitle() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("预约维修");
		ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		tv_repair_phone = (TextView) findViewById(R.id.tv_repair_phone);
		lv_repair_time = (ListView) findViewById(R.id.lv_repair_time);
		adapter = new RepairTimeAdapter();
		lv_repair_time.setAdapter(adapter);
		lv_repair_time.setOnItemClickListener(adapter);

		// 今天起七天，每项为当天零点
		Calendar c = Calendar.getInstance();
		// Zeroing hour, minute, second and millisecond makes c local midnight today, so each
		// days[i] is the start of its day.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// With Locale.CHINA, EEEE adds the full weekday name in Chinese after the date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA);
		for (int i = 0; i < DAYS; i++) {
			days[i] = c.getTimeInMillis();
			day_items[i] = format.format(c.getTime());
			// Adding to DAY_OF_MONTH carries over month and year ends, so the entry after a
			// month's last day is the 1st of the next month.
			c.add(Calendar.DAY_OF_MONTH, 1);
		}

		sp_repair_day = (Spinner) findViewById(R.id.sp_repair_day);
		sp_repair_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 选中一天就查询当天的时段
				new RepairTimeAsync().execute(days[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The listener is set before the adapter, so the spinner's initial selection of position 0
		// is reported and today's slots load as soon as the screen opens.
		sp_repair_day.setAdapter(new SpinnerAdapter<String>(myApp,
				R.layout.spinner_checked_text_large, day_items, sp_repair_day));
	}

	/**
	 * Serves as both the list adapter and its click listener; item ids are just positions.
	 */
	private class RepairTimeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		@Override
		public int getCount() {
			return discountInfos.size();
		}

		@Override
		public DiscountInfoBean getItem(int position) {
			return discountInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its TextViews cached in a ViewHolder tag
			// only when no old view is offered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.repair_time_item, null);
				holder.tv_clock = (TextView) convertView.findViewById(R.id.tv_repair_clock);
				holder.tv_discount = (TextView) convertView.findViewById(R.id.tv_repair_discount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DiscountInfoBean item = getItem(position);
			holder.tv_clock.setText(item.getClock());
			holder.tv_discount.setText(item.getDiscount());
			return convertView;
		}

		/**
		 * A tap books the slot's clock text; the day is not passed and travels only in discountId
		 * from the last day query.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 点击时段即预约
			new RepairOrdersAsync().execute(getItem(position).getClock());
		}

		private class ViewHolder {
			TextView tv_clock;
			TextView tv_discount;
		}
	}

	/**
	 * 查询一天的可预约时段，参数为当天零点的毫秒数
	 */
	private class RepairTimeAsync extends BaseHttpAsyncTask<Long, Object, RepairTimeBean> {

		@Override
		protected void onPreExecute() {
			// Passing the task lets a cancel of the loading dialog stop this query.
			loadingDialog.show(this);
		}

		@Override
		protected RepairTimeBean doInBackground(Long... params) {
			RepairTimeBean result = null;
			// repairTime is one object reused for every query, flushed here before its time is set
			// again.
			AADataControls.flush(repairTime);
			try {
				// The day start is sent as decimal milliseconds text; any exception is printed and
				// becomes a null result.
				result = repairTime.setTime(params[0] + "").getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(RepairTimeBean result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			// Clearing before the null check means a failed query shows an empty list rather than
			// the previous day's slots.
			discountInfos.clear();
			if (result != null) {
				discountId = result.getDiscountId();
				tv_repair_phone.setText(result.getPhone());
				if (result.getDiscountInfo() != null) {
					discountInfos.addAll(result.getDiscountInfo());
				}
			} else {
				// discountId is nulled too, so a booking made after a failed query sends no id.
				discountId = null;
				ToastUtil.showToast(mContext, "获取可预约时段失败");
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 预约一个时段，参数为时段（如"09:00"），日期由discountId带上
	 */
	private class RepairOrdersAsync extends BaseHttpAsyncTask<String, Object, WhatSuccessBean> {
		/**
		 * Kept from doInBackground so onPostExecute can name the booked slot.
		 */
		private String clock;

		@Override
		protected void onPreExecute() {
			loadingDialog.show(this);
		}

		@Override
		protected WhatSuccessBean doInBackground(String... params) {
			WhatSuccessBean result = null;
			clock = params[0];
			AADataControls.flush(repairOrders);
			try {
				// discountId here is the value stored by the last finished day query.
				result = repairOrders.setDiscountId(discountId).setTime(clock).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			// The day used for the toast and the new query is the one selected when the reply
			// arrives.
			int position = sp_repair_day.getSelectedItemPosition();
			// null means the request threw, and isSuccess false means the server refused; in all
			// three cases the selected day is then queried again.
			if (result == null) {
				ToastUtil.showToast(mContext, "预约失败，请检查网络");
			} else if (result.isSuccess()) {
				ToastUtil.showToast(mContext, "预约成功：" + day_items[position] + " " + clock);
			} else {
				ToastUtil.showToast(mContext, "预约失败，该时段已被预约");
			}
			// 重新查询当天的时段，约掉的时段不再列出
			new RepairTimeAsync().execute(days[position]);
		}
	}
}
