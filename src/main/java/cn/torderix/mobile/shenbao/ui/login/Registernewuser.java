/*
 * Drives a new-account sign-up screen. The verify button checks an 11-character phone entry,
 * starts a 60-second lockout countdown and asks the backend for an SMS code. The register button
 * validates every field and sends the name, password, phone and code. Click handlers copy the
 * input into shared fields and build the request objects from ImplementFactory, and the background
 * tasks read those same fields, so each handler sets them before calling execute. On a result of 1
 * the phone is saved to shared preferences and the flow moves on to
 * BasicInformationRegisterActivity; other results show a toast.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.data.Regisnewuser;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.GetSmsBean;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * 注册新用户
 */
public class Registernewuser extends BaseActivity {

	// 用户
	private String username;
	// 密码
	private String password;
	/**
	 * Holds the confirmation password read on register; the request built below carries only
	 * password, not this value.
	 */
	private String secondpwd;
	// 电话号码
	private String mobile;
	// 验证码
	private String code;

	private EditText newuser_name, second_pwd, first_pwd, newuser_phone,
			newuser_phone_sms;
	private Button yanzheng, zhuce;
	/**
	 * Built by the register click handler and reused by RegisnewuserAsync, which flushes and
	 * refills it before sending.
	 */
	Regisnewuser regisnewuser;
	WhatSuccessBean result;
	private MyApplication myapp;

	private CheckBox rb_boolean;
	private TextView tv_xieyi;

	/**
	 * Built by the verify click handler and reused by GetSmsAsync, which flushes it and sets the
	 * mobile again before sending.
	 */
	GetSms getsms;
	// 定义一个倒计时的内部类
	private TimeCount time;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_newuser);
		// 60000 ms in total with 1000 ms ticks gives a one-minute lockout on the verify button,
		// shown in whole seconds.
		time = new TimeCount(60000, 1000);// 构造CountDownTimer对象

		app = MyApplication.getInstance();

		newuser_name = (EditText) findViewById(R.id.newuser_name);
		second_pwd = (EditText) findViewById(R.id.second_pwd);
		first_pwd = (EditText) findViewById(R.id.first_pwd);
		newuser_phone = (EditText) findViewById(R.id.newuser_phone);
		newuser_phone_sms = (EditText) findViewById(R.id.newuser_phone_sms);

		initTitle();

		yanzheng = (Button) findViewById(R.id.yanzheng);
		zhuce = (Button) findViewById(R.id.zhuce);
		rb_boolean = (CheckBox) findViewById(R.id.radioButton1);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);

		tv_xieyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Registernewuser.this,
						XieyiActivity.class);
				startActivity(intent);

			}
		});

		yanzheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 手机验证码事件
				if (checkphone()) {
					// mobile is a shared field that GetSmsAsync reads again in the background, so
					// it is set before the task starts.
					mobile = newuser_phone.getText().toString();
					// The countdown starts before the request is sent, so the button stays locked
					// even if sending then fails.
					time.start();// 开始计时

					getsms = ImplementFactory.getInstance(GetSms.class, app)
							.setMobile(mobile).setType("1");
					new GetSmsAsync().execute();
				}
			}
		});

		zhuce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 注册完成事件
				if (check()) {
					username = newuser_name.getText().toString();
					secondpwd = second_pwd.getText().toString();
					password = first_pwd.getText().toString();
					mobile = newuser_phone.getText().toString();
					code = newuser_phone_sms.getText().toString();

					// The values here are read without trim, while check() tested the trimmed
					// text, so surrounding spaces are passed on.
					regisnewuser = ImplementFactory.getInstance(
							Regisnewuser.class, app).setUsername(username)
							.setPassword(password).setMobile(mobile)
							.setCode(code);

					new RegisnewuserAsync().execute();
				}
			}
		});

	}

	private void initTitle() {

		// 标题头
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Registernewuser.this,
						LandActivity.class);
				startActivity(intent);
				// finish() removes this screen so that Back from LandActivity does not return
				// here.
				finish();
			}
		});
		// 标题
		TextView mTitle = (TextView) findViewById(R.id.title_name);
		mTitle.setText("注册");

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks that would otherwise keep writing to the button after the
		// screen is gone.
		time.cancel();
		super.onDestroy();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			yanzheng.setText("重新验证");
			yanzheng.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// For example, 45500 ms remaining shows 45秒 through integer division; clickability is
			// cleared on every tick and given back only in onFinish.
			yanzheng.setClickable(false);
			yanzheng.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 验证手机格式
	 */
	private boolean checkphone() {
		boolean result = true;
		// Only the trimmed length is tested, so any 11 characters pass; shorter or longer entries
		// show a toast and return false.
		if (newuser_phone.getText().toString().trim().length() == 11) {
		} else {
			result = false;
			ToastUtil.showToast(Registernewuser.this, "请输入您正确的手机号");
		}
		return result;
	}

	/**
	 * 验证是否完成
	 */
	private boolean check() {
		// The tests run in a fixed order and stop at the first failure, so only one toast appears;
		// for example, an empty password is reported before a missing phone. The passwords are
		// compared after trimming, and the length rule needs at least 6 trimmed characters.
		boolean result = true;
		if ("".equals(newuser_name.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "请输入您的昵称");
			result = false;
		} else if ("".equals(first_pwd.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "请输入您的密码");
			result = false;
		} else if (first_pwd.getText().toString().trim().length() < 6) {
			ToastUtil.showToast(Registernewuser.this, "密码的长度不得小于6位");
			result = false;
		} else if ("".equals(second_pwd.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "请确认您的密码");
			result = false;
		} else if ("".equals(newuser_phone.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "请输入您的手机号码");
			result = false;
		} else if ("".equals(newuser_phone_sms.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "请输入您的手机验证码");
			result = false;
		} else if (!second_pwd.getText().toString().trim()
				.equals(first_pwd.getText().toString().trim())) {
			ToastUtil.showToast(Registernewuser.this, "两次输入的密码不一致");
			result = false;
		} else if (!rb_boolean.isChecked()) {
			// 同意协议
			ToastUtil.showToast(Registernewuser.this, "请勾选同意协议");
			result = false;
		}

		return result;

	}

	/**
	 * 获取验证码
	 */
	private class GetSmsAsync extends
			BaseHttpAsyncTask<Object, Object, GetSmsBean> {
		@Override
		protected GetSmsBean doInBackground(Object... params) {
			// 清空对象中原有数据
			AADataControls.flush(getsms);
			GetSmsBean result = null;
			try {
				// getsms was just flushed, so the mobile is set again here before getData sends
				// the request.
				result = getsms.setMobile(mobile).getData();
			} catch (Exception e) {
				// Any failure leaves result null, which onPostExecute reports as a send failure.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(GetSmsBean result) {
			super.onPostExecute(result);
			// Only result code 1 counts as success; null or any other code shows the failure
			// toast.
			if (result != null && result.getResult() == 1) {
				ToastUtil.showToast(Registernewuser.this, "获取验证码成功");

			} else {
				ToastUtil.showToast(Registernewuser.this, "发送失败");
			}
		}

	}

	/**
	 * 新用户注册
	 */
	private class RegisnewuserAsync extends
			BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
		@Override
		protected WhatSuccessBean doInBackground(Object... params) {
			// 清空对象中原有数据
			AADataControls.flush(regisnewuser);
			WhatSuccessBean result = null;
			try {
				// Every value is set again because regisnewuser was just flushed; the values come
				// from the fields captured at click time.
				result = regisnewuser.setUsername(username)
						.setPassword(password).setMobile(mobile).setCode(code)
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(WhatSuccessBean result) {
			super.onPostExecute(result);
			// Codes 2 to 5 map to specific messages (name taken, phone already registered, wrong
			// code, phone not registered); null and any other code show the generic failure.
			if (result == null) {
				ToastUtil.showToast(Registernewuser.this, "注册失败");
			} else if (result.getResult() == 1) {
				Intent intent = new Intent(Registernewuser.this,
						BasicInformationRegisterActivity.class);
				// BasicInformationRegisterActivity reads the name and number under the keys
				// "userName" and "mobile", and goes on to BindCarActivity.
				intent.putExtra("userName", username);
				intent.putExtra("mobile", mobile);
				startActivity(intent);

				finish();
				// 将登陆名存在sp中
				SharedPreferences sp = getSharedPreferences(Constants.COMMON_SP,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The phone number, not the username, is stored under Constants.SP_PHONE; commit
				// writes synchronously on the UI thread.
				editor.putString(Constants.SP_PHONE, mobile);
				editor.commit();
				// 注册成功

			} else if (result.getResult() == 2) {
				ToastUtil.showToast(Registernewuser.this, "用户名已存在");
			} else if (result.getResult() == 3) {
				ToastUtil.showToast(Registernewuser.this, "该手机号已注册");
			} else if (result.getResult() == 4) {
				ToastUtil.showToast(Registernewuser.this, "验证码错误");
			} else if (result.getResult() == 5) {
				ToastUtil.showToast(Registernewuser.this, "手机没有注册");
			} else {
				ToastUtil.showToast(Registernewuser.this, "注册失败");
			}
		}

	}

}
