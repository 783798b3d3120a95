/*
 * Collects a username and mobile number, asks the server through GetSms (type "2") to send a code,
 * and on result code 1 opens GetForgotpwd with both values as extras. Other result codes show a
 * message and keep the user on this screen. The back button returns to LandActivity and finishes
 * this activity.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.GetSmsBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class Forgotpwd extends BaseActivity   {
	
	private Button bt_nextbutton;
	private Button bt_backButton;
	protected MyApplication myApp;
	private GetSms getsms;
	private EditText ed_mobile,ed_username;
	private String mobile;
	private String username;
	WhatSuccessBean result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgotpwd);
		myApp = MyApplication.getInstance();
		ed_mobile = (EditText) findViewById(R.id.ed_shouji);
		ed_username = (EditText) findViewById(R.id.ed_yonghuming);
		bt_backButton=(Button) findViewById(R.id.bt_back);
		bt_nextbutton=(Button) findViewById(R.id.bt_next);
		
		bt_nextbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty and the mobile text longer than 10 characters: an
				// 11-digit number passes and a 10-digit one is rejected.
				if (!"".equals(ed_mobile.getText().toString())&&
						ed_username.getText().toString()!=null&&
						ed_mobile.getText().toString().length()>10&&
						!"".equals(ed_username.getText().toString())&&ed_mobile.getText().toString()!=null) {
					mobile = ed_mobile.getText().toString();
					username = ed_username.getText().toString();
					getsms = ImplementFactory.getInstance(GetSms.class, myApp).setMobile(mobile)
							.setType("2").setUsername(username);
					new GetSmsAsync().execute();
				}else{ToastUtil.showToast(Forgotpwd.this, "输入信息不完整");}
				
			}
		});
		bt_backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent a = new Intent(Forgotpwd.this, LandActivity.class);
				startActivity(a);
				finish();
			}
		});
	}
	/**
	 * Sends the SMS request built in the click handler; mobile and username are fields set there
	 * before execute.
	 */
	private class GetSmsAsync extends BaseHttpAsyncTask<Object, Object, GetSmsBean> {

		@Override
		protected GetSmsBean doInBackground(Object... params) {
			GetSmsBean result_load = null;
			AADataControls.flush(getsms);
			try {
				// The mobile is set again from the field before sending, so a null result here
				// means getData threw.
				result_load = getsms.setMobile(mobile).getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result_load;
		}

		@Override
		protected void onPostExecute(GetSmsBean result) {
			super.onPostExecute(result);
			// Result codes: 1 opens GetForgotpwd with username as "editvalue2" and mobile as
			// "editvalue"; 2 means the number is not registered; 3 means username and number do
			// not match; null or any other code shows the send-failed message. This activity is
			// not finished on success, so back returns here.
			if (result == null) {
				ToastUtil.showToast(Forgotpwd.this, "发送失败");
			} else if (result.getResult() == 1) {
				Intent a = new Intent(Forgotpwd.this, GetForgotpwd.class);
				a.putExtra("editvalue2",username);
				a.putExtra("editvalue",mobile);
				startActivity(a);
				ToastUtil.showToast(Forgotpwd.this, "获取验证码成功");
			} else if (result.getResult() == 2) {
				ToastUtil.showToast(Forgotpwd.this, "手机号未注册");
			} else if (result.getResult() == 3) {
				ToastUtil.showToast(Forgotpwd.this, "用户名和手机号不匹配");
			} else {
				ToastUtil.showToast(Forgotpwd.this, "发送失败");
			}
		}
	}
}
