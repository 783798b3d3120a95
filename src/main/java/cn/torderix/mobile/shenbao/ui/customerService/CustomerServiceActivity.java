/*
 * Shows the customer-service hotline screen: its call button starts a CallCenterAsyncTask with the
 * customer-service type and the number from the customer_service_phone_activity string resource,
 * and the title bar's back button finishes the activity.
 */
package cn.torderix.mobile.shenbao.ui.customerService;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.task.CallCenterAsyncTask;

/**
 * 
 * 客服热线
 * 
 */
public class CustomerServiceActivity extends BaseActivity {
	private Button btn_call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_service);
		// Runs after setContentView, since it looks up the back button and title view in that
		// layout.
		initTitle();
		btn_call = (Button) findViewById(R.id.btn_customer_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh task is created on every tap.
				new CallCenterAsyncTask(CustomerServiceActivity.this, UpLonAndLat.TYPE_CUSTOMER_SERVICE,
						getString(R.string.customer_service_phone_activity)).exectue();
			}
		});
	}

	private void initTitle() {
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomerServiceActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.title_name)).setText("客服热线");
	}

}
