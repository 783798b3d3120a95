package cn.torderix.mobile.shenbao.ui.customerService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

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
		initTitle();
		btn_call = (Button) findViewById(R.id.btn_customer_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"
						+ getString(R.string.customer_service_phone_activity)));
				// ACTION_CALL places the call at once instead of opening the dialer, so the app
				// needs the CALL_PHONE permission, or startActivity throws a SecurityException.
				startActivity(intent);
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
