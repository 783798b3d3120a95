/*
 * Shows the agreement text from the xieyi string resource, with a title button that closes the
 * screen.
 */
package cn.torderix.mobile.shenbao.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

public class XieyiActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyi);

		ImageButton title_button = (ImageButton) findViewById(R.id.title_button);
		TextView text = (TextView) this.findViewById(R.id.text);

		String str = getResources().getString(R.string.xieyi);
		text.setText(str);

		title_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen opened this one, such as the registration
				// screen's agreement link.
				finish();
			}
		});

	}
}
