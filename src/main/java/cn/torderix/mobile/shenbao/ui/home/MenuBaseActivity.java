/*
 * Shared desktop logic in which menus is the one list behind the grid adapter: subclasses put
 * default tiles in it, initMenuGrid appends stored user apps and a final add tile, and later
 * additions and deletions edit it in place and then call notifyDataSetChanged. Each onResume
 * restarts the idle timer and each onPause uploads the user records. Weather is requested from the
 * saved position and, when a reply with key 0 reaches the @InjectHttpOk callback, parsed into the
 * info layout.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.db.MainMenuHelper;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.model.response.MainWeatherResponseModel;
import cn.torderix.mobile.shenbao.service.TimeService;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.ui.InfoLayout;
import cn.torderix.mobile.shenbao.utils.Gpshelper;
import cn.torderix.mobile.shenbao.utils.JsonUtils;
import cn.torderix.mobile.shenbao.utils.MenuUtils;
import cn.torderix.mobile.shenbao.zhttp.ServiceFactory;
import cn.torderix.mobile.shenbao.zhttp.UserMessageHttp;

import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面基类: the menu grid (default tiles, the user's added apps and the "add" tile), the bottom
 * menu popup, the grid popup, and the weather strip.
 */
public abstract class MenuBaseActivity extends BaseActivity {

	// 桌面菜单
	protected List<MenuBean> menus = new ArrayList<MenuBean>();
	/**
	 * Created in initMenuGrid; initPopup and onActivityResult use it, so they assume initMenuGrid
	 * has already run.
	 */
	protected MenuGridAdapter mAdapter;
	private MainMenuPopup mainMenuPopup;
	private MenuPopupWindow menuPopupWindow;

	@Override
	protected void onResume() {
		super.onResume();
		// 开始待机计时
		startService(new Intent(this, TimeService.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 离开桌面时上传用户数据 (在线时长已在 super.onPause 中记录)
		new UserMessageHttp(dp).uploadUserMessageAsync(this);
	}

	/**
	 * Adds the user's apps and the "add" tile after the default tiles already in menus and shows
	 * them in the grid.
	 */
	protected void initMenuGrid(GridView gridView, int itemSize) {
		// Call this once only: a second call would append the user apps and the add tile again.
		menus.addAll(new MainMenuHelper(this, dp.getUserName()).queryMainMenus());
		MenuBean addBean = new MenuBean();
		addBean.setName("添加");
		// The drawable is stored as the resource id in text form.
		addBean.setDrawable(String.valueOf(R.drawable.ico_add_app));
		addBean.setIsDefault(true);
		addBean.setType(MenuBean.TYPE_ADD);
		// The add tile stays last; onActivityResult inserts new apps at size - 1 to keep it there.
		menus.add(addBean);

		mAdapter = new MenuGridAdapter(menus, this, getLayoutInflater(),
				R.layout.menu_grid_item, itemSize, null);
		gridView.setAdapter(mAdapter);
		// 更新默认应用的下载地址
		new OtherAppAsync(myApp, menus).execute();
	}

	/**
	 * 底部菜单按钮
	 */
	protected void initMenuButton(final ImageView button, boolean isLandscape) {
		mainMenuPopup = new MainMenuPopup(this, button, isLandscape);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// MainMenuPopup 关闭时换回 ico_menu_logo
				button.setImageResource(R.drawable.ico_menu_logo_open);
				mainMenuPopup.showWindow();
			}
		});
	}

	/**
	 * 弹出式选项卡 (MenuUtils.initPopMenus)
	 */
	protected void initPopMenu(View button) {
		menuPopupWindow = new MenuPopupWindow(this);
		// Each bean returned by MenuUtils.initPopMenus becomes one popup item.
		for (MenuBean bean : MenuUtils.initPopMenus(new ArrayList<MenuBean>())) {
			menuPopupWindow.addItems(bean);
		}
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuPopupWindow.show(v);
			}
		});
	}

	/**
	 * 长按用户添加的应用: offers to remove it.
	 */
	public void initPopup(final MenuBean menu) {
		new AlertDialog.Builder(this).setTitle(menu.getName())
				.setMessage("是否删除该应用？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new MainMenuHelper(MenuBaseActivity.this, dp.getUserName())
								.deleteMenu(menu);
						// remove(Object) goes by equals, so it drops the first tile equal to this
						// bean, after its database row is deleted.
						menus.remove(menu);
						mAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 首页天气 (C1019)
	 */
	protected void getMainWeather() {
		// 本机位置由 Gpshelper 存为 "lat_lon"; 没有位置时不请求，天气栏保持布局内容
		new Gpshelper().getLatitude(this);
		// The value has the form "lat_lon", e.g. "31.2_121.4" splits into latitude 31.2 and
		// longitude 121.4; an empty string means no position has been stored.
		String latlon = dp.getLatLon();
		if ("".equals(latlon)) {
			return;
		}
		InternetConfig config = new InternetConfig();
		// Key 0 tags this request; resultOk accepts only replies with key 0, so replies to other
		// requests are ignored there.
		config.setKey(0);
		ServiceFactory.getRequestEntry().getMainWeatherRequest(dp.getUserName(),
				latlon.split("_")[0], latlon.split("_")[1], config, this);
	}

	@InjectHttpOk
	private void resultOk(ResponseEntity re) {
		// Status 0 counts as success; a parse failure is printed and leaves the weather strip as
		// it was.
		if (null != re && re.getStatus() == 0 && re.getKey() == 0) {
			try {
				MainWeatherResponseModel weather = (MainWeatherResponseModel) JsonUtils
						.parseResponseDataJson(re.getContentAsString(),
								MainWeatherResponseModel.class.getName());
				new InfoLayout(findViewById(R.id.info_layout), weather);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 请求码 1: MainMenuAddActivity (MenuUtils.openApp); 添加的应用放在“添加”之前
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			MenuBean menu = (MenuBean) data.getExtras().getSerializable("menu");
			// Inserting at size - 1 keeps the add tile last; e.g. with 5 tiles the new app goes to
			// index 4 and the add tile moves to 5.
			menus.add(menus.size() - 1, menu);
			mAdapter.notifyDataSetChanged();
		}
	}
}
