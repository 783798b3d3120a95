/*
 * Builds the about screen: the layout's back button closes the activity, and one shared click
 * handler routes the three rows, sending the version row to VersionDetectionActivity and the
 * feedback row to FeedBackActivity through startActivityButNotFinishSelf, while the user-agreement
 * row only shows a toast.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.IntBaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

public class AboutAppActivity extends IntBaseActivity implements OnClickListener{
	
	RelativeLayout set_edition;// 版本更新
	RelativeLayout set_feedback; // 意见反馈
	RelativeLayout user_agreement; // 用户条款
	
	Intent intent;
	
	ImageButton base_title_back;// 回退按钮
	TextView title_name;// 名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_app);
		// initView must run first, because the title and listener calls below use the view fields
		// it fills.
		initView();
		title_name.setText("关于软件");
		base_title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The activity itself is the listener for all three rows, so their clicks reach onClick
		// below.
		set_feedback.setOnClickListener(this);
		set_edition.setOnClickListener(this);
		user_agreement.setOnClickListener(this);
	}
	
	private void initView(){
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		set_edition =  (RelativeLayout) findViewById(R.id.set_edition);
		set_feedback= (RelativeLayout) findViewById(R.id.set_feedback);
		user_agreement= (RelativeLayout) findViewById(R.id.user_agreement);
	}

	@Override
	public void onClick(View v) {
		
		// Rows are told apart by view id; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.set_edition:
			startActivityButNotFinishSelf(VersionDetectionActivity.class);
			break;
		case R.id.user_agreement:
			ToastUtil.showToast(AboutAppActivity.this, "系统升级中，敬请期待");
			break;
		case R.id.set_feedback:
			startActivityButNotFinishSelf(FeedBackActivity.class);
			break;

		default:
			break;
		}
	}
	
}
