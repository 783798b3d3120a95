/*
 * Lets the signed-in user view and edit profile data: name, sex, city, phone and three dates. On
 * create it builds an Account request for dp's user name and runs BasicAsync, which fetches the
 * account in the background and fills the form, turning stored millisecond values into yyyy-MM-dd
 * text. Tapping the address field opens AddCityActivity, and onActivityResult puts the chosen
 * city's name in the field and its code in cityCode. Save reads the form back, parses the dates to
 * milliseconds, builds an AccountUpdate and sends it with AccountAsync, which reports the result
 * in a toast.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Account;
import cn.torderix.mobile.shenbao.data.AccountUpdate;
import cn.torderix.mobile.shenbao.data.db.CityHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.AccountBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.AddCityActivity;
import cn.torderix.mobile.shenbao.ui.IntBaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.view.ComDatePicker;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 基本资料页面
 */
public class BasicInformationActivity extends IntBaseActivity implements OnClickListener {

	ImageButton base_title_back;// 回退按钮
	TextView title_name;// 名称
	ImageView header;// 头像
	
	EditText name,birthday,driver_license_expired,driver_license_year,mobile;// 基本信息EditText
	/**
	 * City code sent on save; it is set only from the loaded account or from the city picker,
	 * never from the typed address text.
	 */
	private String cityCode = "";// 城市代码
	String sex;// 性别
	RadioButton male,female;// 单选按钮---男---  --女--
	Button bt_save,bt_exit;// 保存，退出
	EditText address;
	private CityHelper cityHelper;
	
	String names,birthdays,driver_license_expireds,driver_license_years,addresss,mobiles;// 基本信息text
	WhatSuccessBean whatSuccessBean;// 应答结果
	Account account;// 获取账户信息对象
	AccountUpdate accountUpdate;// 基本信息重置的对象
	WhatSuccessBean result;// 基本信息重置对象，返回结果
	int result_back;
	AccountBean accountBean;// 获取账户信息对象反馈的信息
	AccountBean account_result;
	/**
	 * onActivityResult accepts a picker result only when the request code is 1 and the result code
	 * is 101.
	 */
	final int RESULT_CODE = 101;
	final int REQUEST_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//判断皮肤
		if (MyApplication.IS_USB) {
			setContentView(R.layout.base_information);
		} else {
			//横版
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
				setContentView(R.layout.base_information);
			}else {
				setContentView(R.layout.base_information);
			}
		}
		// CityHelper is fetched before the account load starts, because BasicAsync uses it to turn
		// the stored city code into a name.
		cityHelper=CityHelper.getInstance(myApp);
		initView();
		// The request is kept in a field so BasicAsync can flush and read it in the background.
		account=ImplementFactory.getInstance(Account.class, myApp).setUsername(dp.getUserName());
		new BasicAsync().execute();
		title_name.setText("基本信息修改");
		base_title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		bt_save.setOnClickListener(this);
		bt_exit.setOnClickListener(this);
		address.setOnClickListener(this);
		
		// 隐藏软件盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(address.getWindowToken(), 0);

		// Each of the three date fields opens a ComDatePicker, passing that field to it.
		birthday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				new ComDatePicker(BasicInformationActivity.this, birthday);
			}
		});

		driver_license_expired.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				new ComDatePicker(BasicInformationActivity.this, driver_license_expired);
			}
		});

		driver_license_year.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ComDatePicker(BasicInformationActivity.this, driver_license_year);
			}
		});
	}

	private void initView(){
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		name = (EditText) findViewById(R.id.base_information_name);
		birthday = (EditText) findViewById(R.id.base_birthday);
		driver_license_expired = (EditText) findViewById(R.id.driver_license_expired);
		driver_license_year = (EditText) findViewById(R.id.driver_license_year);
		address = (EditText) findViewById(R.id.base_address);
		male = (RadioButton) findViewById(R.id.base_male);
		female = (RadioButton) findViewById(R.id.base_female);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_exit = (Button) findViewById(R.id.bt_exit);
		mobile = (EditText) findViewById(R.id.base_mobile);
		mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.base_address:
			Intent intent=new Intent(this,AddCityActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.bt_save:
			// Any state other than female checked, including neither button checked, is sent as
			// male.
			if (female.isChecked()) {
				sex = "女";
			} else {
				sex = "男";
			}
			names = name.getText().toString().trim();
			// An empty birthday becomes "0", which the yyyy-MM-dd parser below rejects, so 0 is
			// sent; the two license fields are not replaced, but an empty string also fails to
			// parse and also gives 0.
			birthdays = birthday.getText().toString().trim().equals("")?"0":birthday.getText().toString().trim();
			addresss = address.getText().toString().trim().equals("")?"0":address.getText().toString().trim();
			mobiles = mobile.getText().toString().trim().equals("")?"0":mobile.getText().toString().trim();
			driver_license_expireds = driver_license_expired.getText().toString().trim();
			driver_license_years = driver_license_year.getText().toString().trim();
			
			// Each date is parsed in its own try, so one bad value does not stop the others;
			// "1990-05-20" becomes that day's midnight in the device time zone as milliseconds,
			// and anything unparsable leaves 0.
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
			long time_birthday = 0l;
			long time_expireds = 0l;
			long time_years = 0l;
			try {
				Date date = formatter.parse(birthdays);
				time_birthday = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				Date date = formatter.parse(driver_license_expireds);
				time_expireds = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				Date date = formatter.parse(driver_license_years);
				time_years = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The address sent is cityCode, not the field text; if neither the load nor the picker
			// set it, it is still the empty string it started as.
			accountUpdate = ImplementFactory.getInstance(AccountUpdate.class, myApp).setUsername(dp.getUserName())
					.setName(names).setSex(sex).setBirthday(time_birthday).setAddress(cityCode)
					.setPhoneNum(mobiles).setLicenseDate(time_expireds).setInspection(time_years);
			System.out.println(sex+":"+names+":"+birthdays+":"+addresss+":"+driver_license_expireds+":"+driver_license_years);
			// The update is sent only from save, and the screen stays open whatever the result.
			new AccountAsync().execute();
			break;
		case R.id.bt_exit:
			finish();
			break;
		default:
			break;
		}
	}
	
	 @Override  
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data);  
	          
	        // Only a picker result with request code 1 and result code 101 updates the field;
	        // backing out of the picker returns a different code and leaves the city unchanged.
	        if(requestCode==REQUEST_CODE&&resultCode==RESULT_CODE){
	        	String result=data.getStringExtra(Constants.CITY_NAME);
	        	cityCode=data.getStringExtra(Constants.CITY_CODE);
	        	address.setText(result);
	        }
	        super.onActivityResult(requestCode, resultCode, data);  
	    } 

	// 基本信息重置
	private class AccountAsync extends  BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			// flush is called on the request before getData, both in the background; any exception
			// makes the task return null.
			AADataControls.flush(accountUpdate);
			try {
				result = accountUpdate.getData();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
	
			// A null result from a failed request shows no toast; otherwise 1 means the update
			// succeeded and any other value shows the failure toast.
			if (result != null) {
				whatSuccessBean = result;
				result_back = whatSuccessBean.getResult();
				System.out.println(result_back+"************");
				if (result_back == 1) {
					ToastUtil.showToast(getBaseContext(), "修改成功");
				}else{
					ToastUtil.showToast(getApplicationContext(), "修改失败");
				}
			}
		}
	}
	
	// 获取账户信息
		private class BasicAsync extends  BaseHttpAsyncTask<Object, Object, AccountBean> {
			@Override
			protected AccountBean doInBackground(Object... params) {
				AADataControls.flush(account);
				try {
					// On exception account_result keeps its earlier value, null on the first load,
					// so onPostExecute leaves the form empty.
					account_result = (AccountBean) account.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return account_result;
			}
			@Override
			protected void onPostExecute(AccountBean result) {
				super.onPostExecute(result);
				// Reads the account_result field rather than the parameter; both hold the same
				// object, because doInBackground returns the field.
				if (account_result != null) {
					accountBean = account_result;
					name.setText(accountBean.getName());
					sex =  accountBean.getSex();
					// Any stored sex other than "男" checks the female button.
					if(sex.equals("男")){
						male.setChecked(true);
					}else {
						female.setChecked(true);
					}
					cityCode=accountBean.getAddress();
					// The field shows the city name looked up by code, while cityCode keeps the
					// code for the next save.
					address.setText(cityHelper.getCityByCode(accountBean.getAddress()).getName());
					mobile.setText(accountBean.getPhoneNum()+"");
					try {
						SimpleDateFormat  formatter   =   new  SimpleDateFormat ("yyyy-MM-dd");
						String birthdays = "",expireds = "",years = "";
						//出生日期
						if (accountBean.getBirthday() != null && !"".equals(accountBean.getBirthday()) && !"0".equals(accountBean.getBirthday())) {
							birthdays = formatter.format(Long.parseLong(accountBean.getBirthday()));
						}
						birthday.setText(birthdays);
						//驾驶证到期
						if (accountBean.getLicense() != null && !"".equals(accountBean.getLicense()) && !"0".equals(accountBean.getLicense())) {
							
							expireds = formatter.format(Long.parseLong(accountBean.getLicense()));
						}
						driver_license_expired.setText(expireds);
						//行驶证检验
						if (accountBean.getInspection() != null && !"".equals(accountBean.getInspection()) && !"0".equals(accountBean.getInspection())) {
							
							years = formatter.format(Long.parseLong(accountBean.getInspection()));
						}
						driver_license_year.setText(years);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
}
