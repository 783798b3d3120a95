/*
 * Final step of password recovery: it receives the checked SMS code and the username, then asks
 * for the new password twice. Once the two entries match and are long enough, it builds a
 * PasswordUpdate request of type "2" with the code and sends it in a background task. A result
 * code then decides which toast is shown and whether to return to the login screen.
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
import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

public class PwdupdataActivity extends BaseActivity {
	private Button bt_save;
	private EditText ed_old_pwd;
	private EditText ed_new_pwd;
	private String sms_code;
	private String mobileString;
	private String old_pwd;
	private String new_pwd;
	int result_back;
	PasswordUpdate passwordUpdate;
	WhatSuccessBean result;
	WhatSuccessBean whatSuccessBean;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pwdupdata);
		// The extras use the keys GetForgotpwd sets: the SMS code, the mobile number and the
		// username.
		sms_code = getIntent().getStringExtra("edforgotpwdsms");
		mobileString = getIntent().getStringExtra("mobile");
		username = getIntent().getStringExtra("editvalue2");
		ed_old_pwd = (EditText) findViewById(R.id.ed_old_pwd);
		ed_new_pwd = (EditText) findViewById(R.id.ed_new_pwd);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both entries must be at least six characters and equal, so "abc123" twice passes
				// but "abc12" fails the length check.
				if (ed_old_pwd.getText().toString().length() > 5
						&& ed_new_pwd.getText().toString().length() > 5
						&& ed_old_pwd
								.getText()
								.toString()
								.equals(ed_new_pwd.getText().toString())) {
					sms_code = getIntent().getStringExtra("edforgotpwdsms");
					old_pwd = ed_old_pwd.getText().toString();
					new_pwd = ed_new_pwd.getText().toString();
					MyApplication app = (MyApplication) getApplication();
					// A new PasswordUpdate is built on each valid tap, so the task always sends
					// the current password and code.
					passwordUpdate = ImplementFactory.getInstance(
							PasswordUpdate.class, app).setUsername(username)
							.setNewPassword(new_pwd)
							.setType(String.valueOf(2)).setCode(sms_code);
					new AccountAsync().execute();
				} else {
					ToastUtil.showToast(getApplicationContext(),
							"请输入一致并且长度大于5的密码");
				}
			}
		});
	}

	private class AccountAsync extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			AADataControls.flush(passwordUpdate);
			try {
				result = passwordUpdate.getData();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes a null result, and onPostExecute then shows no message.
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
				// Result 1 means the password changed and the login screen opens, while 3 means a
				// wrong SMS code. Any other value shows a generic failure toast.
				if (result_back == 1) {
					ToastUtil.showToast(getApplicationContext(), "密码修改成功");
					Intent intent = new Intent(PwdupdataActivity.this,
							LandActivity.class);
					startActivity(intent);
				} else if (result_back == 3) {
					ToastUtil.showToast(getApplicationContext(), "验证码错误");
				} else {
					ToastUtil.showToast(getApplicationContext(), "提交密码失败");
				}
			}
		}
	}

}
