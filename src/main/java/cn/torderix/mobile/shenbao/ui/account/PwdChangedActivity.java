/*
 * Lets the user change their password. The save button reads the three fields and rejects
 * mismatched or short new passwords with a toast. Otherwise it builds passwordUpdate with the
 * username from dp and starts AccountAsync, which sends the request and shows a success or failure
 * toast from the returned result code. Cancel and the title back button both close the activity.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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
import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

/**
 * 修改密码
 */

public class PwdChangedActivity extends BaseActivity implements OnClickListener{
    ImageButton base_title_back;
    TextView title_name;
    ImageView header;
    EditText old_pwd;
    EditText new_pwd;
    EditText new_pwd_ms;
    Button bt_save,bt_cancel;
    /**
     * Trimmed copies of the three fields, read again on each save click.
     */
    String old_pwds = null;
    String new_pwds = null;
    String new_pwds_ms =null;

    Intent intent;
    PasswordUpdate passwordUpdate;
    WhatSuccessBean whatSuccessBean;
    /**
     * Last response, written from doInBackground on the background thread and shadowed by the
     * parameter of onPostExecute.
     */
    WhatSuccessBean result;
    int result_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	if(MyApplication.IS_USB || this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ){
	    setContentView(R.layout.pwd_changed);
	}else{
	    setContentView(R.layout.pwd_changed);
	}

	initView();
	title_name.setText("密码修改");
	base_title_back.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		PwdChangedActivity.this.finish();
	    }
	});

	bt_save.setOnClickListener(this);
	bt_cancel.setOnClickListener(this);

    }

    private void initView() {
	base_title_back = (ImageButton) findViewById(R.id.base_title_back);
	title_name = (TextView) findViewById(R.id.title_name);
	header =(ImageView) findViewById(R.id.account_information_header);

	old_pwd =(EditText) findViewById(R.id.old_pwd);
	new_pwd =(EditText) findViewById(R.id.new_pwd);
	new_pwd_ms =(EditText) findViewById(R.id.new_pwd_ms);

	bt_save =(Button)findViewById(R.id.bt_save);
	bt_cancel =(Button)findViewById(R.id.bt_cancel);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.bt_save:
		old_pwds=old_pwd.getText().toString().trim();
		new_pwds=new_pwd.getText().toString().trim();
		new_pwds_ms=new_pwd_ms.getText().toString().trim();
		// A new password passes only if both entries match and are at least six characters after
		// trimming; for example "abc12" (5) is rejected and "abc123" (6) is accepted. The old
		// password is not checked here.
		if(!new_pwds.equals(new_pwds_ms)||new_pwds.length()<=5||new_pwds_ms.length()<=5){
		    ToastUtil.showToast(getApplicationContext(), "请输入一致并且长度大于5的密码");
		    break;
		}
		// Built only after validation, so AccountAsync sends the values read on this click; type
		// "1" is passed as given.
		passwordUpdate=ImplementFactory.getInstance(PasswordUpdate.class, myApp).
			setUsername(dp.getUserName()).
			setNewPassword(new_pwds).
			setOldPassword(old_pwds).
			setType("1")
			;
		new AccountAsync().execute();
		break;
	    case R.id.bt_cancel:
		finish();
	     break;
	 default:
	     break;
	}

    }

    // 获取数据
    private class AccountAsync extends BaseHttpAsyncTask<Object, Object, WhatSuccessBean> {



	@Override
	protected WhatSuccessBean doInBackground(Object... params) {
	    // Flushes the request object before fetching; any exception becomes a null result.
	    AADataControls.flush(passwordUpdate);
	    try {
		result = passwordUpdate.getData();
	    } catch (Exception e) {
		e.printStackTrace();
		result = null;
	    }
	    return result;
	}
	@Override
	protected void onPostExecute(WhatSuccessBean result) {
	    super.onPostExecute(result);
	    // A null result (a failed request) shows no message at all.
	    if (result != null) {
		whatSuccessBean = result;
		result_back = whatSuccessBean.getResult(); // 判断修改是是否成功
		// Result code 1 counts as success; every other code shows the failure toast.
		if(result_back==1){
		    System.out.println("密码修改成功");
		    ToastUtil.showToast(getApplicationContext(), "密码修改成功");
		}else{
		    System.out.println("修改失败");
		    ToastUtil.showToast(getApplicationContext(), "修改失败");
		}

	    }
	}

    }

}
