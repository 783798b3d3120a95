/*
 * Shows a car-care menu screen whose three rows each open a separate screen: the maintain row
 * opens RepairActivity, the insurance row InsuranceServiceActivity, and the modification row
 * ModificationCarActivity. onCreate sets the layout, wires the three row listeners, then calls
 * initTitle for the title bar. Every step looks up views in the inflated layout, so the layout has
 * to be set before any of them.
 */
package cn.torderix.mobile.shenbao.ui.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.maintain.insurance.InsuranceServiceActivity;
import cn.torderix.mobile.shenbao.ui.maintain.modify.ModificationCarActivity;
import cn.torderix.mobile.shenbao.ui.maintain.repair.RepairActivity;

public class CarMaintianMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before every findViewById below; without a content view the lookups
        // return null and the setOnClickListener calls would throw a NullPointerException.
        setContentView(R.layout.maintenance_main);

        RelativeLayout rl_maintain = (RelativeLayout) findViewById(R.id.rl_maintain);
        RelativeLayout rl_insurance = (RelativeLayout) findViewById(R.id.rl_insurance);
        RelativeLayout rl_modification = (RelativeLayout) findViewById(R.id.rl_modification);

        rl_maintain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so backing out of the opened screen returns to
                // this menu.
                Intent intent = new Intent(CarMaintianMainActivity.this, RepairActivity.class);
                startActivity(intent);
            }
        });
        rl_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarMaintianMainActivity.this, InsuranceServiceActivity.class);
                startActivity(intent);
            }
        });
        rl_modification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarMaintianMainActivity.this, ModificationCarActivity.class);
                startActivity(intent);
            }
        });
        // This runs after setContentView because initTitle also looks its views up in this layout.
        initTitle();
    }

    private void initTitle() {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("爱车养护");
        // Setting both flags lets the title view take focus even while the device is in touch
        // mode.
        title_name.setFocusable(true);
        title_name.setFocusableInTouchMode(true);
        final ImageButton base_title_back = (ImageButton) findViewById(R.id.base_title_back);
        base_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes only this screen and starts nothing else.
                finish();
            }
        });
    }
}
