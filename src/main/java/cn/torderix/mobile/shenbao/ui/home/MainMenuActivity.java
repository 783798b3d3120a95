/*
 * Portrait desktop: loads the phone menu defaults, lets MenuBaseActivity append the user's apps
 * and the add tile, wires the menu button in portrait form and the more popup, opens
 * InformationActivity from the account icon and requests weather.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.account.InformationActivity;
import cn.torderix.mobile.shenbao.utils.MenuUtils;

/**
 * 手机桌面: opened after logging in (LandActivity).
 */
public class MainMenuActivity extends MenuBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		// Must run before initMenuGrid, which appends after whatever menus already holds.
		MenuUtils.initMenus(menus);
		initMenuGrid((GridView) findViewById(R.id.gv_menu), Constants.ITEM_SIZE);
		initMenuButton((ImageView) findViewById(R.id.iv_menu_logo), false);
		initPopMenu(findViewById(R.id.tv_more));
		// 个人中心
		findViewById(R.id.iv_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenuActivity.this, InformationActivity.class));
			}
		});
		getMainWeather();
	}
}
