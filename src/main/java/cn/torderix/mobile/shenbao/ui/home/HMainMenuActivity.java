/*
 * Landscape desktop keeping a static reference to its latest instance so CloseReceiver can close
 * it through finishSelf. onDestroy clears that reference only if it still points here, so an older
 * instance dying later does not erase a newer one. onCreate also derives the car-mode flag from
 * the intent, starts the Home watch, then builds the menus, grid, buttons and weather.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.utils.MenuUtils;

/**
 * 车机桌面(横屏): opened with flag "hengping" by Splash (car mode) and WelcomeActivity.
 */
public class HMainMenuActivity extends MenuBaseActivity {

	// 当前的车机桌面, for finishSelf
	private static HMainMenuActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_main_menu);
		instance = this;
		// 横屏入口即车机(USB)模式
		MyApplication.IS_USB = "hengping".equals(getIntent().getStringExtra("flag"));
		// 开启home键监听
		myApp.startWatch();

		MenuUtils.initHMenus(menus);
		initMenuGrid((GridView) findViewById(R.id.gv_menu), Constants.ITEM_SIZE_H);
		initMenuButton((ImageView) findViewById(R.id.iv_menu_logo), true);
		initPopMenu(findViewById(R.id.tv_more));
		getMainWeather();
	}

	/**
	 * 关闭车机桌面 (CloseReceiver)
	 */
	public static void finishSelf() {
		if (instance != null) {
			instance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
