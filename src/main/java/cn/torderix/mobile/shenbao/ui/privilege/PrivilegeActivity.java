/*
 * Acts as the menu for the free-service offers. Tapping the car-wash row or the car-inspection row
 * opens the matching activity, and the title bar's back button closes this screen.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

public class PrivilegeActivity extends BaseActivity implements View.OnClickListener{
	private ViewGroup vg_wash_car;// 免费洗车
	private ViewGroup vg_check_car;// 免费验车
	private ViewGroup vg_other;// 其他优惠

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privilege);
		// initView must follow setContentView, because findViewById finds none of these views
		// before the layout is set.
		initView();
        initTitle();
	}

	private void initView(){
		vg_wash_car = (ViewGroup) findViewById(R.id.ll_wash_car);
		vg_check_car = (ViewGroup) findViewById(R.id.ll_check_car);
		vg_other = (ViewGroup) findViewById(R.id.ll_other_privilege);
		
		// All three rows share this activity's onClick, which dispatches on the clicked view's id.
		vg_wash_car.setOnClickListener(this);
		vg_check_car.setOnClickListener(this);
		vg_other.setOnClickListener(this);
	}
	

	private void initTitle() {
	    TextView title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("免费洗车");
		title_name.setFocusable(true);
	    title_name.setFocusableInTouchMode(true);
	    ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
    	// Back only finishes this activity and returns to whatever screen started it.
    	base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivilegeActivity.this.finish();
			}
		});
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_wash_car:
			// Each case starts its target with an explicit Intent that carries no extras. This
			// screen stays on the back stack beneath the new one.
			Intent i_wash = new Intent(this,WashCarActivity.class);
			startActivity(i_wash);
			break;
			
		case R.id.ll_check_car:
			Intent i_check = new Intent(this,CheckCarActivity.class);
			startActivity(i_check);
			break;
		}
	}

}
