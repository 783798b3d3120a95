/*
 * Shows the settings menu. onCreate inflates set_up_page, binds its views through initView, and
 * registers the activity itself as the click listener for each menu row, so a single onClick
 * dispatches on the clicked view's id. Most rows pass a target activity class to the inherited
 * startActivityButNotFinishSelf. The help row builds its own Intent for WebCommonActivity, and the
 * title-bar back button just finishes this screen.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.IntBaseActivity;
import cn.torderix.mobile.shenbao.ui.WebCommonActivity;

/**
 * Class Note:设置中心
 */
public class SetUpActivity extends IntBaseActivity implements OnClickListener {

	ImageButton base_title_back;
	TextView title_name;
	RelativeLayout rl_base_infor, rl_car_base_infor, rl_insurance,
			rl_most_4s, rl_mobile_set, rl_pwd_changed, rl_about_app, rl_order,
			rl_vehicle_modification, rl_help;
	ImageView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.IS_USB|| this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.set_up_page);
		} else {
			setContentView(R.layout.set_up_page);
		}
		
		
		// Must run before any listener is attached, because every view field stays null until
		// initView assigns it.
		initView();
		title_name.setText("设置");
		// The back button only closes this screen; it starts nothing and saves nothing.
		base_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// Passing this routes each row's clicks to the onClick below, which tells the rows apart
		// by view id.
		rl_base_infor.setOnClickListener(this);
		rl_car_base_infor.setOnClickListener(this);
		rl_insurance.setOnClickListener(this);
		rl_most_4s.setOnClickListener(this);
		rl_mobile_set.setOnClickListener(this);
		rl_pwd_changed.setOnClickListener(this);
		rl_about_app.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_vehicle_modification.setOnClickListener(this);
		rl_help.setOnClickListener(this);

	}

	/**
	 * Looks up each field by its id in the layout just set; the casts assume the layout's widget
	 * types match.
	 */
	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		rl_base_infor = (RelativeLayout) findViewById(R.id.rl_base_infor);
		rl_car_base_infor = (RelativeLayout) findViewById(R.id.rl_car_base_infor);
		rl_insurance = (RelativeLayout) findViewById(R.id.rl_insurance);
		rl_most_4s = (RelativeLayout) findViewById(R.id.rl_most_4s);
		rl_mobile_set = (RelativeLayout) findViewById(R.id.rl_mobile_set);
		rl_pwd_changed = (RelativeLayout) findViewById(R.id.rl_pwd_changed);
		rl_about_app = (RelativeLayout) findViewById(R.id.rl_about_app);
		rl_order = (RelativeLayout) findViewById(R.id.rl_order);
		rl_vehicle_modification = (RelativeLayout) findViewById(R.id.rl_vehicle_modification);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
	}

	@Override
	public void onClick(View v) {
		// The ids come from the resource class, so each row needs a matching case here to do
		// anything.
		switch (v.getId()) {
		case R.id.rl_insurance:
			startActivityButNotFinishSelf(InsuranceInformationActivity.class);
			break;
		case R.id.rl_base_infor:
			startActivityButNotFinishSelf(BasicInformationActivity.class);
			break;
		case R.id.rl_car_base_infor:
			startActivityButNotFinishSelf(VehicleInformationActivity.class);
			break;
		case R.id.rl_most_4s:
			startActivityButNotFinishSelf(Most4SShopActivity.class);
			break;
		case R.id.rl_mobile_set:
			startActivityButNotFinishSelf(SettingActivity.class);
			break;
		case R.id.rl_pwd_changed:
			startActivityButNotFinishSelf(PwdChangedActivity.class);
			break;
		case R.id.rl_about_app:
			startActivityButNotFinishSelf(AboutAppActivity.class);
			break;
		case R.id.rl_help:
			// Help is opened with a plain startActivity rather than the inherited helper, because
			// the target needs extras.
			Intent intent = new Intent(SetUpActivity.this,
					WebCommonActivity.class);
			Bundle bund = new Bundle();
			// The page address comes from the help_web string resource and travels with a title
			// under the keys url and title.
			bund.putString("url", getString(R.string.help_web));
			bund.putString("title", "帮助");
			intent.putExtras(bund);
			startActivity(intent);
			break;
		// Any id without a case falls here and does nothing.
		default:
			break;
		}
	}
}
