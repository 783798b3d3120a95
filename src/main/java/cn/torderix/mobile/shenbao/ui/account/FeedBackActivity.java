/*
 * Collects feedback from the user and sends it. Save requires a non-empty phone and message and a
 * trimmed message of at least five characters; it then builds a FeedBack request for dp's user
 * name and runs AccountAsync, which flushes and reads it in the background. A result of 1 shows a
 * success toast and closes the screen, and any other result shows a failure toast and keeps the
 * form open.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.FeedBack;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * 意见反馈页面
 */

public class FeedBackActivity extends BaseActivity implements OnClickListener {

	ImageButton base_title_back;// 回退按钮
	TextView title_name;// 名称
	ImageView header;// 头像
	EditText name, mobile, message;// 基本信息EditText
	Intent intent;
	Button bt_save, bt_cancel;//保存；退出
	FeedBack feedBack;//意见反馈对象
	WhatSuccessBean whatSuccessBean;//应答结果对象
	String names, mobiles, messages;// 基本信息text
	
	WhatSuccessBean result;// 意见反馈重置对象，返回结果
	int result_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断皮肤
		if (MyApplication.IS_USB) {
			setContentView(R.layout.feedback);
		} else {
			// 横版
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.feedback);
			} else {
				setContentView(R.layout.feedback);
			}
		}
		initView();
		title_name.setText("意见反馈");
		base_title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_save.setOnClickListener(this);
		bt_cancel.setOnClickListener(this);
		
	}

	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		header = (ImageView) findViewById(R.id.account_information_header);
		name = (EditText) findViewById(R.id.name);
		mobile = (EditText) findViewById(R.id.mobile);
		mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		message = (EditText) findViewById(R.id.feedback_message);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_save:
			names = name.getText().toString().trim();
			mobiles = mobile.getText().toString().trim();
			messages = message.getText().toString().trim();
			MyApplication app = (MyApplication) getApplication();
			//非空校验
			if(!mobiles.isEmpty()&&!messages.isEmpty()){
				//意见反馈长度
				if(messages.length()>=5){
					// The request is kept in a field so the background task can flush and read it.
					feedBack = ImplementFactory.getInstance(FeedBack.class, app).setUsername(dp.getUserName()).setPhone(mobiles).setSuggestions(messages);
					new AccountAsync().execute();
				}else{
					ToastUtil.showToast(this, "提交未成功，反馈意见不能少于5个字");
				}
			}
			
			break;
		case R.id.bt_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	
	// 意见反馈
		private class AccountAsync extends  BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {
			@Override
			protected WhatSuccessBean doInBackground(Object... params) {
				AADataControls.flush(feedBack);
				try {
					// On exception result is left as it was; while it is still null, onPostExecute
					// shows nothing.
					result = feedBack.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(WhatSuccessBean result) {
				super.onPostExecute(result);
		
				if (result != null) {
					whatSuccessBean = result;
					result_back = whatSuccessBean.getResult();
					// Success closes the screen; on failure the form stays as entered.
					if (result_back == 1) {
						ToastUtil.showToast(getApplicationContext(), "提交成功");
						finish();
					}else{
						ToastUtil.showToast(getApplicationContext(), "提交失败");
					}
				}
			}
		}
}
