/*
 * Shows the insurance service screen, which has a call shortcut and a button that opens
 * InsuranceInformationActivity. onCreate sets the layout, sets up the title bar through initTitle,
 * then wires the two click handlers. Both the title lookups and the handler lookups depend on the
 * layout already being set.
 */
package cn.torderix.mobile.shenbao.ui.maintain.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.account.InsuranceInformationActivity;

public class InsuranceServiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_service);
        initTitle();
        ImageView iv_insurance_call = (ImageView) findViewById(R.id.iv_insurance_call);
        iv_insurance_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL places the call without a dialer step. It needs the
                // CALL_PHONE permission; without it, startActivity throws a SecurityException.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "66666666"));
                startActivity(phoneIntent);
            }
        });
        // Unlike the call icon, this button stays inside the app and leaves this screen in the
        // back stack.
        Button btn_insurance_information = (Button) findViewById(R.id.btn_insurance_information);
        btn_insurance_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InsuranceServiceActivity.this, InsuranceInformationActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Unlike the menu screen, this title is not made focusable. It only gets its text and a back
     * button that closes the screen.
     */
    private void initTitle() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("保险服务");
        final ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
        base_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes only this screen and returns to whatever screen launched it.
                finish();
            }
        });
    }
}
