/*
 * Android screen for viewing and editing the current user's insurance record: a policy name, start
 * and end dates, and a set of numbered coverage items chosen with checkboxes. On creation it
 * fetches the stored record in the background and fills the fields and checkboxes from it.
 * Checkbox clicks edit the shared comma-separated code string insurance_projects. Save copies the
 * fields into an InsuranceUpdate and submits it in a second background task, which shows a toast
 * with the result.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Insurance;
import cn.torderix.mobile.shenbao.data.InsuranceUpdate;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.InsuranceBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.ComDatePicker;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InsuranceInformationActivity extends BaseActivity implements
		OnClickListener {
	ImageButton base_title_back;
	TextView title_name;
	Button bt_new_save;
	Button bt_new_cancel;
	ImageView header;
	CheckBox check_all, check_item1, check_item2, check_item3, check_item4,
			check_item5, check_item6, check_item7, check_item8;

	LinearLayout insurance_project_used;
	EditText insurance_name;
	EditText policy_date_end;
	EditText policy_date_start;
	/**
	 * insurance_projects starts at the base code "2". The all-items box sets it to
	 * "1,2,3,4,5,6,7,8,9", and check_item2 to check_item8 add or remove codes ",3" to ",9".
	 */
	String insurance_names, policy_dates_start, policy_dates_end,
			insurance_projects = "2", insurance_projects2;
	InsuranceUpdate insuranceUpdate;
	Insurance insurance;
	InsuranceBean insuranceBean, insuranceBean_result;
	WhatSuccessBean whatSuccessBean, result;
	int result_back;

	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		header = (ImageView) findViewById(R.id.account_information_header);
		check_all = (CheckBox) findViewById(R.id.check_all);
		check_item1 = (CheckBox) findViewById(R.id.check_item1);
		check_item2 = (CheckBox) findViewById(R.id.check_item2);
		check_item3 = (CheckBox) findViewById(R.id.check_item3);
		check_item4 = (CheckBox) findViewById(R.id.check_item4);
		check_item5 = (CheckBox) findViewById(R.id.check_item5);
		check_item6 = (CheckBox) findViewById(R.id.check_item6);
		check_item7 = (CheckBox) findViewById(R.id.check_item7);
		check_item8 = (CheckBox) findViewById(R.id.check_item8);
		bt_new_save = (Button) findViewById(R.id.bt_new_save);
		bt_new_cancel = (Button) findViewById(R.id.bt_new_cancel);
		insurance_name = (EditText) findViewById(R.id.insurance_name);
		policy_date_end = (EditText) findViewById(R.id.policy_date_end);
		policy_date_start = (EditText) findViewById(R.id.policy_date_start);
		insurance_project_used = (LinearLayout) findViewById(R.id.insurance_project_used);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every branch loads the same layout, so neither orientation nor the IS_USB flag changes
		// what is shown.
		if (!MyApplication.IS_USB) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				setContentView(R.layout.insurance_information);
			else
				setContentView(R.layout.insurance_information);
		} else
			setContentView(R.layout.insurance_information);

		// The view fields stay null until initView runs, so it has to come before any listener is
		// set or text is written.
		initView();

		bt_new_save.setOnClickListener(this);
		bt_new_cancel.setOnClickListener(this);

		title_name.setText("保险信息");
		base_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});

		// This must be set before InsuranceQueryAsync runs, because its background step flushes and
		// reads this object.
		insurance = ImplementFactory
				.getInstance(Insurance.class, myApp).setUsername(
						dp.getUserName());
		// The query runs off the UI thread. When it completes, onPostExecute replaces
		// insurance_projects with the stored codes and sets the matching checkboxes.
		new InsuranceQueryAsync().execute();
		check_all.setOnClickListener(this);
		check_item2.setOnClickListener(this);
		check_item3.setOnClickListener(this);
		check_item4.setOnClickListener(this);
		check_item5.setOnClickListener(this);
		check_item6.setOnClickListener(this);
		check_item7.setOnClickListener(this);
		check_item8.setOnClickListener(this);

		// Each tap builds a ComDatePicker tied to this EditText. The reference is not kept, so all
		// the work is left to the picker it creates.
		policy_date_end.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				@SuppressWarnings("unused")
				ComDatePicker datePicker = new ComDatePicker(
						InsuranceInformationActivity.this, policy_date_end);

			}
		});

		policy_date_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				@SuppressWarnings("unused")
				ComDatePicker datePicker = new ComDatePicker(
						InsuranceInformationActivity.this, policy_date_start);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_all:
			// By the time onClick runs, isChecked already holds the new state, so checking gives
			// the full code list and unchecking resets it to "2".
			if (check_all.isChecked()) {
				insurance_projects = "1,2,3,4,5,6,7,8,9";
				check_all.setChecked(true);
				check_item2.setChecked(true);
				check_item3.setChecked(true);
				check_item4.setChecked(true);
				check_item5.setChecked(true);
				check_item6.setChecked(true);
				check_item7.setChecked(true);
				check_item8.setChecked(true);
			} else {
				check_all.setChecked(false);
				check_item2.setChecked(false);
				check_item3.setChecked(false);
				check_item4.setChecked(false);
				check_item5.setChecked(false);
				check_item6.setChecked(false);
				check_item7.setChecked(false);
				check_item8.setChecked(false);
				insurance_projects = "2";
			}
			break;

		case R.id.check_item2:
			if (check_item2.isChecked()) {
				// Starting from "2", checking item2 and then item4 gives "2,3,5".
				AddItem(",3");
			} else {
				DeleteItem(",3");
			}
			break;
		case R.id.check_item3:
			if (check_item3.isChecked()) {
				AddItem(",4");
			} else {
				DeleteItem(",4");
			}

			break;
		case R.id.check_item4:
			if (check_item4.isChecked()) {
				AddItem(",5");
			} else {
				DeleteItem(",5");
			}
			break;
		case R.id.check_item5:
			if (check_item5.isChecked()) {
				AddItem(",6");
			} else {
				DeleteItem(",6");
			}
			break;
		case R.id.check_item6:
			if (check_item6.isChecked()) {
				AddItem(",7");
			} else {
				DeleteItem(",7");
			}
			break;
		case R.id.check_item7:
			if (check_item7.isChecked()) {
				AddItem(",8");
			} else {
				DeleteItem(",8");
			}
			break;
		case R.id.check_item8:
			if (check_item8.isChecked()) {
				AddItem(",9");
			} else {
				DeleteItem(",9");
			}
			break;

		case R.id.bt_new_save:
			// Trimmed text is read here, so dates typed or picked as yyyy-MM-dd are what gets
			// parsed below.
			insurance_names = insurance_name.getText().toString().trim();
			policy_dates_end = policy_date_end.getText().toString().trim();
			policy_dates_start = policy_date_start.getText().toString().trim();
			try {
				// The pattern matches the one used to display dates after the query. Parsing uses
				// the default time zone and produces epoch milliseconds.
				SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");

				// The update is built before any date parsing, so it exists even if parsing
				// throws. insurance_projects is sent as it currently stands.
				insuranceUpdate = ImplementFactory
						.getInstance(InsuranceUpdate.class,myApp)
						.setUsername(dp.getUserName())
						.setItems(insurance_projects).setName(insurance_names);
				// An empty field is sent as 0, which the query's display code treats as no date
				// and leaves blank.
				if (policy_dates_start.equals("")) {
					insuranceUpdate.setDate(0);

				} else {
					String time = policy_dates_start;
					Date startTime = sdFormat.parse(time);
					insuranceUpdate.setDate(startTime.getTime());

				}
				if (policy_dates_end.equals("")) {
					insuranceUpdate.setDateEnd(0);

				} else {
					String time2 = policy_dates_end;
					Date endTime = sdFormat.parse(time2);
					insuranceUpdate.setDateEnd(endTime.getTime());
				}

			} catch (ParseException e) {
				// A start date that fails to parse also skips the end-date setter. The update is
				// still submitted below.
				e.printStackTrace();
			}
			new InsuranceAsync().execute();
			break;

		case R.id.bt_new_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Codes are added with a leading comma so they join the existing list, whose base code "2" is
	 * always first unless the query loaded an empty list.
	 */
	private void AddItem(String item) {
		insurance_projects += item;

	}

	private void DeleteItem(String item) {
		check_all.setChecked(false);
		// "1" marks the all-items selection, which no longer applies
		String addReg = "1,";
		// Every code is a single digit, so this strips only the all-items code and its comma.
		insurance_projects = insurance_projects.replace(addReg, "");
		// String.replace removes every occurrence. For example, "1,2,3,4,5,6,7,8,9" minus "1," and
		// then ",4" gives "2,3,5,6,7,8,9".
		insurance_projects = insurance_projects.replace(item, "");
	}

	/** 获取保险信息的异步任务 */
	private class InsuranceQueryAsync extends
			BaseHttpAsyncTask<Object, Object, InsuranceBean> {
		// doInBackground与onPostExecute返回值泛型一致

		@Override
		protected InsuranceBean doInBackground(Object... params) {
			AADataControls.flush(insurance);
			try {
				// If getData throws, insuranceBean_result keeps its earlier value, which is null
				// on the first run, and onPostExecute then skips filling the screen.
				insuranceBean_result = (InsuranceBean) insurance.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return insuranceBean_result;
		}

		@Override
		protected void onPostExecute(InsuranceBean result) {
			super.onPostExecute(result);

			if (result != null) {
				insuranceBean = result;
				insurance_names = insuranceBean.getName();
				insurance_name.setText(insurance_names);
				// These millisecond strings are only placeholders. Save reads the text fields
				// again before building the update.
				policy_dates_start = insuranceBean.getDate() + "";
				policy_dates_end = insuranceBean.getDateEnd() + "";
				SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
				// Values of zero or less mean no date, so the field keeps whatever it showed
				// before.
				if (insuranceBean.getDate() > 0) {
					String dateNowStr = sdFormat.format(insuranceBean
							.getDate());
					policy_date_start.setText(dateNowStr);
				}
				if (insuranceBean.getDateEnd() > 0) {
					String endStr = sdFormat.format(insuranceBean.getDateEnd());
					policy_date_end.setText(endStr);
				}
				insurance_projects2 = insuranceBean.getItems();
				insurance_projects = insurance_projects2;
				// An empty stored list leaves insurance_projects as the empty string rather than
				// "2", and no checkbox is changed.
				if (insurance_projects2.isEmpty()) {
					return;
				} else {
					// Code "1" checks every box, and "3" to "9" check item2 to item8. Code "2" and
					// any other value change nothing. For example, "2,3,5" checks item2 and item4.
					// Checkboxes are only set to checked here, never cleared.
					String[] items = insurance_projects2.split(",");
					for (int i = 0; i < items.length; i++) {
						System.out.print(items[i] + "");
						if (items[i].equals("1")) {
							check_all.setChecked(true);
							check_item2.setChecked(true);
							check_item3.setChecked(true);
							check_item4.setChecked(true);
							check_item5.setChecked(true);
							check_item6.setChecked(true);
							check_item7.setChecked(true);
							check_item8.setChecked(true);

						} else if (items[i].equals("3")) {
							check_item2.setChecked(true);
						} else if (items[i].equals("4")) {
							check_item3.setChecked(true);
						} else if (items[i].equals("5")) {
							check_item4.setChecked(true);
						} else if (items[i].equals("6")) {
							check_item5.setChecked(true);
						} else if (items[i].equals("7")) {
							check_item6.setChecked(true);
						} else if (items[i].equals("8")) {
							check_item7.setChecked(true);
						} else if (items[i].equals("9")) {
							check_item8.setChecked(true);
						}
					}
				}

			}

		}

	}

	/** 提交保险信息的异步任务 */
	private class InsuranceAsync extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		// doInBackground与onPostExecute返回值泛型一致

		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			// The update is flushed before getData so the request carries the values set in
			// onClick.
			AADataControls.flush(insuranceUpdate);
			try {
				result = insuranceUpdate.getData();
			} catch (Exception e) {
				e.printStackTrace();
				// A null result makes onPostExecute show no toast at all.
				result = null;
			}

			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			if (result != null) {
				whatSuccessBean = result;
				result_back = whatSuccessBean.getResult();
				// Only a result of 1 counts as success. Any other value shows the failure toast.
				if (result_back == 1) {
					ToastUtil.showToast(getApplicationContext(), "修改成功");
				} else {
					System.out.println("修改失败");
					ToastUtil.showToast(getApplicationContext(), "修改失败");
				}
			}

		}

	}
}
