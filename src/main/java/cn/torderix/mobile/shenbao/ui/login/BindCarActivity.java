/*
 * Lets a signed-in user bind a car by entering a plate (province prefix from a popup plus number),
 * frame and engine numbers, a buy date from a date picker, and a model from a spinner. onCreate
 * wires the widgets and starts CarModelAsync, which fills the model spinner from the server and
 * records the chosen model id. The save button validates input, builds the buy date and a BindCar
 * request, and runs BindCarAsync. That task reads the activity's fields on a background thread,
 * and on success returns to LandActivity.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.BindCar;
import cn.torderix.mobile.shenbao.data.CarModel;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CarModelBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.SpinnerPopupWindow;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BindCarActivity extends BaseActivity implements View.OnTouchListener {
	private EditText bug_car_time;
	private TextView car_plate_spinner_simple;
	private Button bt_save;
	/**
	 * Plate prefixes offered in the popup; the chosen one is read back from
	 * car_plate_spinner_simple and put in front of the typed plate number.
	 */
	private static final String[] provinces = { "京", "津", "沪", "渝", "冀", "豫",
			"云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘",
			"晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼", "台" };
	/**
	 * Initial items for the model spinner, shown until CarModelAsync replaces the adapter with the
	 * server's model names.
	 */
	private static final String[] mCountries = { "1111", "2222" };
	private EditText car_plate_num;
	private EditText car_magin_number;
	private EditText car_shelf_number;
	/**
	 * The save click fills these four fields, and BindCarAsync reads them on its background
	 * thread, so they must be set before the task starts.
	 */
	private String buyDate;
	private String carNo;
	private String engine;
	private String vin;
	BindCar bindCar;
	private String username;
	private String typeId;
	/**
	 * Parsed buy date; a failed parse leaves the value from an earlier click, which is null on the
	 * first try, and then nothing is sent.
	 */
	Date date;
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	private int hourOfDay;
	private int minute;

	private Spinner car_kind;
	CarModelBean[] carModelBean;
	List<String> list = new ArrayList<String>();
	List<String> list_car_name = new ArrayList<String>();
	List<String> list_car_id = new ArrayList<String>();
	List<CarModelBean> list_car_model = new ArrayList<CarModelBean>();
	/**
	 * Server id of the chosen model; it stays empty until the spinner reports a selection, and
	 * that empty id is what gets sent.
	 */
	String car_model_selected = "";

	private SpinnerPopupWindow spw;
	WhatSuccessBean result;
	private String getusernameString;
	private ImageButton login_top;
	CarModel carModel;
	CarModelBean[] CarModelBean_result;
	ArrayAdapter<String> arrayAdapter;
	String[] arrs;
	String[] ids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_newcar);
		myApp = MyApplication.getInstance();
		getusernameString = this.getIntent().getStringExtra("userName");

		// Today's date becomes the date picker's starting value.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		initView();
		initPopup();
		car_plate_spinner_simple.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spw.show(v);
			}
		});

		bug_car_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dateTimePickerDialog = new DatePickerDialog(
						BindCarActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view,
									int years, int monthOfYear,
									int dayOfMonth) {
								// DatePicker months are zero-based, so 1 is added: picking 5 March
								// 2024 writes "2024-3-5", which the "yyyy-MM-dd" parser below
								// still accepts.
								bug_car_time.setText(""
										+ years
										+ "-"
										+ (monthOfYear + 1)
										+ "-"
										+ +dayOfMonth);
							}

						}, year, monthOfYear, dayOfMonth);
				dateTimePickerDialog.show();
			}
		});
		bug_car_time.setOnTouchListener(this);

		// The username from the launching intent is set on the model request before the fetch
		// starts.
		carModel = ImplementFactory.getInstance(CarModel.class,
				myApp).setUsername(getusernameString);
		new CarModelAsync().execute();
		// The placeholder adapter set here does not overwrite the fetched models, because
		// CarModelAsync.onPostExecute runs on the main thread only after onCreate returns.
		addspinner();

		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checknumber()) {
					// Prefix and number are joined, e.g. "京" + "A12345" gives "京A12345".
					carNo = car_plate_spinner_simple.getText().toString()
							.trim()
							+ car_plate_num.getText().toString().trim();
					buyDate = bug_car_time.getText().toString().trim();
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						// Text of four or fewer characters, including an empty field, becomes new
						// Date(0), the 1970 epoch, instead of being parsed.
						if (buyDate.length() > 4) {
							date = formatter.parse(buyDate);
						} else {
							date = new Date(0);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (date != null) {
						// The username is read from the intent again; BindCarAsync reuses this
						// field.
						username = getIntent().getStringExtra("userName");
						bindCar = ImplementFactory.getInstance(
								BindCar.class, myApp).setUsername(username)
								.setBuyDate(date.getTime()).setEngine(engine)
								.setCarNo(carNo)
								.setTypeId(car_model_selected).setVin(vin);
						new BindCarAsync().execute();
					}
				}
			}

			// Returns true only when the frame number and the engine number each have at least
			// four characters; the plate length check shows a message but does not change the
			// result.
			private boolean checknumber() {
				boolean a = false;
				if (car_plate_num.getText().toString().trim().length() <= 3) {
					ToastUtil.showToast(BindCarActivity.this, "请输入车牌号");
				}
				if (car_shelf_number.getText().toString().trim().length() < 4) {
					ToastUtil.showToast(BindCarActivity.this, "请输入车架号");
				} else {
					// The VIN is stored as a side effect of the check, so a passing check leaves
					// vin and engine ready for the request.
					vin = car_shelf_number.getText().toString().trim();
					a = true;
				}
				if (car_magin_number.getText().toString().trim().length() < 4) {
					ToastUtil.showToast(BindCarActivity.this, "请输入发动机号");
					// A short engine number forces false even after the frame number has passed.
					a = false;
				} else {
					engine = car_magin_number.getText().toString().trim();
				}
				return a;
			}
		});
		// The button is hidden, so its listener fires only if something makes the button visible
		// again.
		login_top.setVisibility(View.GONE);
		login_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent a = new Intent(BindCarActivity.this, LandActivity.class);
				startActivity(a);
				finish();
			}
		});
	}

	private void initView() {
		car_plate_spinner_simple = (TextView) findViewById(R.id.car_plate_spinner_simple);
		car_plate_num = (EditText) findViewById(R.id.car_plate_num);
		car_magin_number = (EditText) findViewById(R.id.car_magin_number);
		car_shelf_number = (EditText) findViewById(R.id.car_shelf_number);
		bug_car_time = (EditText) findViewById(R.id.bug_car_time);
		bt_save = (Button) findViewById(R.id.bt_save);
		login_top = (ImageButton) findViewById(R.id.login_top);
		car_kind = (Spinner) findViewById(R.id.car_kind);
	}

	private void initPopup() {
		List<String> listProvinces = new ArrayList<String>();
		for (String string : provinces) {
			listProvinces.add(string);
		}
		// The popup gets the province list and the prefix TextView; the click listener in onCreate
		// shows it anchored to that view.
		spw = new SpinnerPopupWindow(this, listProvinces,
				car_plate_spinner_simple);
	}

	private void addspinner() {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				BindCarActivity.this, android.R.layout.simple_spinner_item,
				mCountries);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		car_kind.setAdapter(adapter);
	}

	private class BindCarAsync
			extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {

		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			WhatSuccessBean result_load = null;
			// The request object is passed to flush before its fields are set again and getData
			// sends it.
			AADataControls.flush(bindCar);
			try {
				// The setters are applied again from the current fields, so the request carries
				// the values from the last save click.
				result_load = bindCar.setUsername(username)
						.setBuyDate(date.getTime()).setEngine(engine)
						.setCarNo(carNo).setTypeId(car_model_selected)
						.setVin(vin).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result_load;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);

			// Only result code 1 counts as saved; null (an exception during the request) or any
			// other code shows the failure message and keeps the form open.
			if (result != null && result.getResult() == 1) {
				ToastUtil.showToast(BindCarActivity.this, "保存成功");
				Intent a = new Intent(BindCarActivity.this, LandActivity.class);
				startActivity(a);
				finish();
			} else {
				ToastUtil.showToast(BindCarActivity.this, "保存失败");
			}
		}
	}

	private class CarModelAsync
			extends
			BaseHttpAsyncTask<Object, Object, CarModelBean[]> {

		@Override
		protected CarModelBean[] doInBackground(Object... arg0) {
			try {
				// If getData throws, the field keeps its earlier value, null on the first run, and
				// onPostExecute then does nothing.
				CarModelBean_result = (CarModelBean[]) carModel.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return CarModelBean_result;
		}

		@Override
		protected void onPostExecute(CarModelBean[] result) {
			super.onPostExecute(result);
			if (result != null) {
				carModelBean = result;
				// Builds parallel lists, so position i in arrs (names) and ids refers to the same
				// model; the lists are only appended to, never cleared.
				for (int i = 0; i < carModelBean.length; i++) {
					list_car_model.add(carModelBean[i]);
					list_car_id.add(carModelBean[i].getId());
					list_car_name.add(carModelBean[i].getName());
				}
				int q = list_car_name.size();
				arrs = list_car_name.toArray(new String[q]);
				ids = list_car_id.toArray(new String[q]);
				ArrayAdapter<String> adapter_car_model = NewAdapters(arrs);
				car_kind.setAdapter(adapter_car_model);

				car_kind.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The spinner position indexes ids, which works because the adapter was
						// built from arrs in the same order.
						car_model_selected = ids[arg2];
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
			}
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning false leaves the touch unconsumed, so the click listener on the date field
		// still opens the picker.
		return false;
	}

	//设置提示框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens a confirmation dialog and returns true, so the activity is not closed
		// by default; "退出" goes to LandActivity, "取消" only dismisses, and other keys go to the
		// base class.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否要放弃注册？");
			builder.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent a = new Intent(BindCarActivity.this,
									LandActivity.class);
							startActivity(a);
							finish();
						}
					});

			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.create().show();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Builds the model spinner's adapter. The closed spinner uses my_city_spinner, and each
	 * drop-down row is inflated fresh (convertView is ignored).
	 */
	private ArrayAdapter<String> NewAdapters(String[] aa) {
		ArrayAdapter<String> city_adapter = new ArrayAdapter<String>(this,
				R.layout.my_city_spinner, aa) {
			@Override
			public View getDropDownView(int position, View convertView,
					android.view.ViewGroup parent) {

				View rowView = getLayoutInflater().inflate(
						R.layout.car4s_spinner_item_layout, parent, false);
				final TextView label = (TextView) rowView
						.findViewById(R.id.spinner_item_label);
				final ImageView checklabel = (ImageView) rowView
						.findViewById(R.id.spinner_item_checked_image);
				label.setText(getItem(position));
				label.setTextColor(getResources().getColor(R.color.text_color_input));
				label.setPadding(20, 0, 0, 0);
				// The row at the spinner's current selection gets the orange background and
				// checked image; every other row gets the unchecked look.
				if (car_kind.getSelectedItemPosition() == position) {
					rowView.setBackgroundColor(getResources().getColor(
							R.color.orange));
					checklabel.setImageResource(R.drawable.baoxian_xuanzhong);
				} else {
					rowView.setBackgroundColor(getResources().getColor(
							R.color.edittextcolor));
					checklabel.setImageResource(R.drawable.baoxian_weixuanzhong);
				}
				return rowView;
			};
		};
		return city_adapter;
	}
}
