/*
 * Shows and edits the user's vehicle record: a plate made of a province prefix picked from a popup
 * plus a typed number, the purchase date, the model, and the engine and frame numbers. onCreate
 * builds the services, then CarModelAsync loads the model list into the spinner and, when it
 * finishes, starts AccountAsync, which fills the form from the stored record and selects the
 * matching model. That order matters because selecting the model looks names up in list_car_name,
 * which CarModelAsync fills. Saving writes the trimmed fields through dp.setString, checks the
 * required fields and the date, configures baseCarUpdateService and runs BaseCarAsync.
 * car_model_selected is shared between the spinner listener and the save path.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.BaseCarUpdate;
import cn.torderix.mobile.shenbao.data.CarBaseMessage;
import cn.torderix.mobile.shenbao.data.CarModel;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.CarBaseBean;
import cn.torderix.mobile.shenbao.model.CarModelBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.ComDatePicker;
import cn.torderix.mobile.shenbao.view.SpinnerPopupWindow;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VehicleInformationActivity extends BaseActivity implements View.OnClickListener {
	ImageButton base_title_back;

	/****** 界面变量区 *********/
	Button bt_save;
	Button bt_cancel;
	EditText car_engine_num;// 发动机号
	EditText car_frame_num;// 车架号
	EditText date_buy_car;// 购车日期
	Spinner car_model;// 车型
	TextView title_name;

	CarBaseMessage carBaseMessage;
	CarModel carModelService;
	BaseCarUpdate baseCarUpdateService;

	ImageView header;

	// service 返回值model
	CarModelBean[] carModelBean;
	/**
	 * Written by AccountAsync on its background thread; if getData throws, it keeps its previous
	 * value (null on the first run).
	 */
	CarBaseBean result;
	CarBaseBean carBaseBean;
	CarModelBean[] carModelResult;// 车型服务返回对象
	WhatSuccessBean whatSuccess;
	WhatSuccessBean update_result;
	int result_back;

	ArrayAdapter<String> arrayAdapter;
	String[] carNames;
	String[] carIds;
	Intent intent;
	String car_plate_nums = "";
	String date_buy_cars = "0";
	String car_models = "";
	String car_engine_nums = "";
	String car_frame_nums = "";
	/**
	 * Type id sent on save; it stays empty until the spinner reports a selection, for example when
	 * the model list failed to load.
	 */
	String car_model_selected = "";
	
	List<String> list = new ArrayList<String>();
	
	private EditText car_plate_num;
	
	private TextView car_plate_spinner_simple;
	
	private SpinnerPopupWindow spw;
    
    /**
     * The popup is built from this array in this order, and AccountAsync passes an index into it
     * to spw.setSelected, so the two must stay aligned.
     */
    private static final String[] PLATE_PREFIXES = new String[] {
        "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
        "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋",
        "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁",
        "琼", "台"
    };
    
    /**
     * Parallel lists: index i in each refers to the same model. They are appended in CarModelAsync
     * and later read by index.
     */
    List<String> list_car_name = new ArrayList<String>();
    List<String> list_car_id = new ArrayList<String>();
    List<CarModelBean> list_car_model = new ArrayList<CarModelBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both branches load the same layout.
		if (MyApplication.IS_USB || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.vehicle_information);
		} else {
			setContentView(R.layout.vehicle_information);
		}
		initView();
		
		initPopup();
		title_name.setText("车辆基本信息");
		title_name.setFocusable(true);
		title_name.setFocusableInTouchMode(true);
		base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both services must carry the user name before CarModelAsync and AccountAsync flush and
		// query them in the background.
		carBaseMessage = ImplementFactory.getInstance(CarBaseMessage.class, myApp).setUsername(dp.getUserName());
		carModelService = ImplementFactory.getInstance(CarModel.class, myApp).setUsername(dp.getUserName());
		// Starts the load chain: the model list first, then the account record (see
		// CarModelAsync.onPostExecute).
		new CarModelAsync().execute();// 获取车型名称和CarModelId
		date_buy_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new ComDatePicker(VehicleInformationActivity.this, date_buy_car);
			}
		});

		bt_save.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
	}

	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		car_plate_spinner_simple = (TextView) findViewById(R.id.car_plate_spinner_simple);
		car_plate_num = (EditText) findViewById(R.id.car_plate_num);
		date_buy_car = (EditText) findViewById(R.id.date_buy_car);
		car_model = (Spinner) findViewById(R.id.car_model);
		car_engine_num = (EditText) findViewById(R.id.car_engine_num);
		car_frame_num = (EditText) findViewById(R.id.car_frame_num);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		
		car_plate_spinner_simple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // spw is assigned in initPopup after initView returns, but a click can only arrive
                // after onCreate has finished, so spw is set by then.
                spw.show(view);
            }
        });
	}

	private void initPopup() {
        List<String> provinces = new ArrayList<String>();
		for (String prefix : PLATE_PREFIXES) {
			provinces.add(prefix);
        }
        spw = new SpinnerPopupWindow(this, provinces, car_plate_spinner_simple);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The local values are written before validation, so a save rejected below still
		// overwrites the stored plate, engine and frame numbers.
		case R.id.bt_save:
			//get values
			car_plate_nums = car_plate_spinner_simple.getText().toString().trim() + car_plate_num.getText().toString().trim();
			date_buy_cars = date_buy_car.getText().toString().trim();
			car_engine_nums = car_engine_num.getText().toString().trim();
			car_frame_nums = car_frame_num.getText().toString().trim();
			//set data
			dp.setString(Constants.CAR_NUM, car_plate_nums);
			dp.setString(Constants.ENGINE_NUM, car_engine_nums);
			dp.setString(Constants.FRAME_NUM, car_frame_nums);
			//set remote data
			try {
				Date date;
				// SimpleDateFormat is lenient by default, so an input such as 2020-13-01 rolls
				// over to 2021-01-01 instead of throwing ParseException.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// An empty date becomes epoch 0, which AccountAsync treats as no date because it
				// shows only values above 0.
				if(date_buy_cars.equals(""))
					date = new Date(0);
				else
					date = sdf.parse(date_buy_cars);
				// The plate counts as empty when its number is, whatever prefix is shown. The break
				// leaves the switch and skips BaseCarAsync.
				if(car_frame_nums.isEmpty()||car_engine_nums.isEmpty()||car_plate_num.getText().toString().trim().isEmpty()){
					ToastUtil.showToast(getApplicationContext(), "提交失败，车牌号、车架号、发动机号不能为空");
					break;
				}
				// The update service is built fresh on each save from the collected values; the
				// buy date is sent as epoch milliseconds.
				baseCarUpdateService = ImplementFactory.getInstance(BaseCarUpdate.class, myApp).setUsername(dp.getUserName())
						.setCarNo(car_plate_nums).setEngine(car_engine_nums).setVin(car_frame_nums).setBuyDate(date.getTime()).setTypeId(car_model_selected);
			} catch (ParseException e) {
				e.printStackTrace();
				ToastUtil.showToast(getApplicationContext(), "提交失败，购车日期格式不对");
				// Leaving the switch here skips BaseCarAsync, so nothing is sent when the date
				// does not parse.
				break;
			}
			new BaseCarAsync().execute();
			break;

		case R.id.bt_cancel:
			finish();
			break;

		default:
			break;
		}
	}



	/**
	 * Builds the model spinner adapter with custom drop-down rows. Each row is inflated anew
	 * (convertView is not reused) and is highlighted when its position equals the spinner's
	 * current selection.
	 */
	private ArrayAdapter<String> NewAdapters(String[] paramArrays) {
		ArrayAdapter<String> paramAdapter = new ArrayAdapter<String>(this, R.layout.my_city_spinner, paramArrays) {
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = getLayoutInflater().inflate(R.layout.car4s_spinner_item_layout, parent, false);
				TextView textContent = (TextView) view.findViewById(R.id.spinner_item_label);
				ImageView image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
				textContent.setText(getItem(position));
				textContent.setTextColor(getResources().getColor(R.color.text_color_input));
				textContent.setPadding(20, 0, 0, 0);
				// Checked each time a row is drawn, so the highlight follows the selection while
				// the list is open.
				if (car_model.getSelectedItemPosition() == position) {
					view.setBackgroundColor(getResources().getColor(R.color.orange));
					image.setImageResource(R.drawable.baoxian_xuanzhong);
				} else {
					view.setBackgroundColor(getResources().getColor(R.color.edittextcolor));
					image.setImageResource(R.drawable.baoxian_weixuanzhong);
				}
				return view;
			}
		};
		return paramAdapter;
	}

	private class AccountAsync extends BaseHttpAsyncTask<Object, Object, CarBaseBean> {
		@Override
		protected CarBaseBean doInBackground(Object... params) {
			AADataControls.flush(carBaseMessage);
			try {
				result = (CarBaseBean) carBaseMessage.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CarBaseBean result) {
			super.onPostExecute(result);
			// A null result, whether from a failed query or no data, leaves the form empty.
			if (result != null) {
				carBaseBean = result;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// buyDate is in milliseconds. A zero or negative value, including the epoch 0 sent
				// for an empty date, leaves the field blank.
				if (carBaseBean.getBuyDate() > 0) {
					Long dateLong = new Long(carBaseBean.getBuyDate());
					String stringDate = sdf.format(dateLong);
					date_buy_car.setText(stringDate);
				}
				// The whole plate is shown first and then replaced by its first character when the
				// value is non-empty and not the literal "null". For example, "京A12345" becomes
				// the prefix "京" and the number "A12345".
				car_plate_spinner_simple.setText(carBaseBean.getCarNo());
				// split the plate into province prefix and number
				if(result.getCarNo()!= null && result.getCarNo().length() > 0 && !result.getCarNo().equals("null")){
                    car_plate_spinner_simple.setText(result.getCarNo().substring(0, 1));
                    car_plate_num.setText(result.getCarNo().substring(1));
                    // There is no break, but prefixes are distinct, so at most one index matches.
                    // A first character outside the array leaves the popup selection unchanged.
                    for(int i = 0; i < PLATE_PREFIXES.length; i++){
                        if(result.getCarNo().substring(0, 1).equals(PLATE_PREFIXES[i])){
                            spw.setSelected(i);
                        }
                    }
                }
				car_engine_num.setText(carBaseBean.getEngine());
				car_frame_num.setText(carBaseBean.getVin());
				
				/************************* select car model begin *************************************************************/
				for(int i = 0; i < list_car_model.size(); i++){
                    if(list_car_name.get(i).equals(carBaseBean.getTypeName())){
                        car_model.setSelection(i);
                    }
                }
				/**************************select car model ends*******************************************************************/
			}
		}
	}

	private class BaseCarAsync extends BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			try {
				AADataControls.flush(baseCarUpdateService);
				update_result = baseCarUpdateService.getData();
			} catch (Exception e) {
				e.printStackTrace();
				// A failure yields null, so onPostExecute shows no toast at all.
				update_result = null;
			}

			return update_result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			if (result != null) {
				whatSuccess = result;
				result_back = whatSuccess.getResult();
				System.out.println(result_back + "************");
				// The server result 1 means success; any other value gives the failure toast.
				if (result_back == 1) {
					ToastUtil.showToast(getBaseContext(), "修改成功");
				} else {
					ToastUtil.showToast(getApplicationContext(), "修改失败");
				}
			}
		}
	}

	private class CarModelAsync extends BaseHttpAsyncTask<Object, Object, CarModelBean[]> {
		@Override
		protected CarModelBean[] doInBackground(Object... params) {
			AADataControls.flush(carModelService);
			try {
				// On an exception, carModelResult keeps its previous value, which is null on the
				// first run.
				carModelResult = (CarModelBean[]) carModelService.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return carModelResult;
		}

		@Override
		protected void onPostExecute(CarModelBean[] result) {
			super.onPostExecute(result);
			if (result != null) {
				carModelBean = result;
				for (int i = 0; i < carModelBean.length; i++) {
					list_car_model.add(carModelBean[i]);
					list_car_id.add(carModelBean[i].getId());
					list_car_name.add(carModelBean[i].getName());
                }
				// The arrays are sized from the lists, so toArray fills them in place with the
				// same order as list_car_id.
				int i = list_car_name.size();
				carNames = new String[i];
				carIds = new String[i];
				carNames = list_car_name.toArray(carNames);
				carIds = list_car_id.toArray(carIds);
				ArrayAdapter<String> adapter_car_model = NewAdapters(carNames);
				car_model.setAdapter(adapter_car_model);
				car_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// carNames and carIds were filled in the same loop, so a spinner position
						// indexes the matching id.
						car_model_selected = carIds[arg2];
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			}
			// Runs even when the model list is null, so the record still loads, just without a
			// model selection.
			new AccountAsync().execute();
		}
	}
}
