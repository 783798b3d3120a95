/*
 * Second step of password recovery: it takes the mobile number and username passed in by the
 * previous screen and lets the user request the SMS code again. It then submits the typed code for
 * checking. Both network calls run in background tasks that reuse the GetSms and PasswordUpdate
 * objects built in onCreate. Only an accepted code moves on to PwdupdataActivity, carrying the
 * code, number and username with it.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.GetSmsBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class GetForgotpwd extends BaseActivity {
	private Button bt_back;
	private Button resend_sms;
	private Button bt_next;
	private EditText ed_forgot_pwd;
	private TextView phone_number;
	private String username;
	private String mobile;
	private String ed_forgot_pwd_sms;
	GetSms getsms;
	private PasswordUpdate passwordUpdate;
	WhatSuccessBean result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getforgotpwd);
		// Extra "editvalue" carries the mobile number and "editvalue2" the username. The number is
		// shown with a "+86" prefix and is sent again on each resend.
		mobile = getIntent().getStringExtra("editvalue");
		username = getIntent().getStringExtra("editvalue2");
		// The username is set once on each data object here; the per-request fields (mobile, type,
		// code) are set later inside the tasks.
		getsms = ImplementFactory.getInstance(GetSms.class, myApp)
				.setUsername(username);
		passwordUpdate = ImplementFactory
				.getInstance(PasswordUpdate.class, myApp)
				.setUsername(username);
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_next = (Button) findViewById(R.id.bt_next);
		resend_sms = (Button) findViewById(R.id.bt_resend_sms);
		phone_number = (TextView) findViewById(R.id.phone_number);
		phone_number.setText("+86" + mobile);
		ed_forgot_pwd = (EditText) findViewById(R.id.ed_forgot_pwd);
		resend_sms.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new GetSmsAsync().execute();
			}
		});

		bt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forgotpwd is started afresh and this screen is finished, so the back button does
				// not return here.
				Intent intent = new Intent(GetForgotpwd.this, Forgotpwd.class);
				startActivity(intent);
				finish();
			}
		});
		bt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only input longer than two characters starts the check, so "123" is sent but
				// "12" shows the toast asking for the code.
				if (ed_forgot_pwd.getText().toString() != ""
						&& ed_forgot_pwd.getText().toString() != null
						&& ed_forgot_pwd.getText().toString().length() > 2) {
					new CheckCodeAsync().execute();
				} else {
					ToastUtil.showToast(GetForgotpwd.this, "请输入验证码");
				}
			}

		});
	}

	private class CheckCodeAsync extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			// doInBackground runs off the UI thread. The typed code is saved in ed_forgot_pwd_sms
			// so onPostExecute forwards exactly the value that was checked.
			AADataControls.flush(passwordUpdate);
			try {
				ed_forgot_pwd_sms = ed_forgot_pwd.getText().toString();
				result = passwordUpdate.setType("3")
						.setCode(ed_forgot_pwd_sms).getData();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// A result of 4 is the only accepted-code value here. The extra keys match the
				// ones PwdupdataActivity reads, and this screen is finished afterwards.
				if (result.getResult() == 4) {
					Intent intent = new Intent(GetForgotpwd.this,
							PwdupdataActivity.class);
					intent.putExtra("edforgotpwdsms", ed_forgot_pwd_sms);
					intent.putExtra("mobile", mobile);
					intent.putExtra("editvalue2", username);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showToast(getApplicationContext(), "验证码输入有误");
				}
			}
		}
	}

	private class GetSmsAsync extends
			BaseHttpAsyncTask<Integer, Object, GetSmsBean> {
		@Override
		protected GetSmsBean doInBackground(Integer... params) {
			AADataControls.flush(getsms);
			GetSmsBean data = null;
			try {
				// Type "2" marks this SMS request; any exception leaves data null.
				data = getsms.setMobile(mobile).setType("2")
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(GetSmsBean result) {
			super.onPostExecute(result);
			// Only result 1 counts as sent; a null result from a failed request also shows the
			// failure toast.
			if (result != null && result.getResult() == 1) {
				ToastUtil.showToast(GetForgotpwd.this, "获取验证码成功");
			} else {
				ToastUtil.showToast(GetForgotpwd.this, "获取验证码失败");
			}
		}
	}

}
