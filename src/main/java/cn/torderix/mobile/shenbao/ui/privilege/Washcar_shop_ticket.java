/*
 * Sets up a coupon screen titled 汽车券免费领取 with a phone-number field and a button, built from the
 * washcar_shop_ticket layout.
 */
package cn.torderix.mobile.shenbao.ui.privilege;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

public class Washcar_shop_ticket extends BaseActivity{
	private TextView title_name;
	private MyApplication app;
	private EditText et_userphone_washcarticket;
	private Button bt_userphone_washcarticket;
	private String phoneString;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		app=MyApplication.getInstance();
		// The layout has to be set before the findViewById calls below.
		setContentView(R.layout.washcar_shop_ticket);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("汽车券免费领取");
		et_userphone_washcarticket=(EditText) findViewById(R.id.et_userphone_washcarticket);
		bt_userphone_washcarticket=(Button) findViewById(R.id.bt_userphone_washcarticket);
		// Reads the field once during setup, trimmed; text typed later does not reach phoneString.
		phoneString=et_userphone_washcarticket.getText().toString().trim();
		bt_userphone_washcarticket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		
	}

}
