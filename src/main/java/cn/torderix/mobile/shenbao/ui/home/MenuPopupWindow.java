/*
 * Shows a full-screen popup with a grid of menu entries. Entries are collected with addItems and
 * bound to the grid only when show runs, so items added later appear at the next show. The
 * constructor inflates the layout and builds the PopupWindow once. Tapping an entry opens that app
 * through MenuUtils, reports the position to the optional OnMenuClickListener and then dismisses
 * the popup; tapping the surrounding layout also dismisses it.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.utils.MenuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页应用菜单的弹出式选项卡
 */
public class MenuPopupWindow {
	// 允许寄存菜单项目
	private List<MenuBean> menus = new ArrayList<MenuBean>();
	// 展示选项卡的View
	private GridView mGridView;
	// LayoutInflater
	private LayoutInflater layoutInflater;
	// 选项卡内部的点击事件
	private OnItemClickListener mInternalItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int what, long id) {
			// The position indexes menus directly, which lines up because show builds the grid
			// adapter from this same list.
			MenuUtils.openApp(menus.get(what), activity);
			if (mOnMenuClickListener != null) {
				mOnMenuClickListener.onMenuClicked(MenuPopupWindow.this, what);
			}

			// popCanClose is only set where it is declared, so here every tap on an entry closes
			// the popup.
			if (popCanClose) {
				pop.dismiss();
			}
		}
	};

	private OnMenuClickListener mOnMenuClickListener;
	private MenuBaseActivity activity;

	/**
	 * 菜单被点击的监听
	 */
	public interface OnMenuClickListener {
		void onMenuClicked(MenuPopupWindow menuPopupWindow, int what);
	}

	private PopupWindow pop;
	/**
	 * 弹出View是否允许关闭(看不到)
	 */
	private boolean popCanClose = true;

	/**
	 * The activity is the context for inflation and colours, and the target handed to
	 * MenuUtils.openApp.
	 */
	public MenuPopupWindow(MenuBaseActivity activity) {
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		initView(layoutInflater);
	}

	public void initView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.menu_popup, null);

		mGridView = (GridView) view.findViewById(R.id.gdi_grid);
		mGridView.setOnItemClickListener(mInternalItemClickListener);
		RelativeLayout rl_popup = (RelativeLayout) view
				.findViewById(R.id.rl_popup);
		rl_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		initPopupWindow(view);
	}

	public void initPopupWindow(View view) {
		// MATCH_PARENT in both directions makes the popup cover the window, so taps around the
		// grid land on rl_popup, whose click listener dismisses it.
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		/* 实例化 pop */
		pop.setFocusable(true);// 弹窗可获取焦点
		ColorDrawable cd = new ColorDrawable(activity.getResources().getColor(R.color.pop_background));// 背景颜色
		pop.setBackgroundDrawable(cd);// 设置背景
		pop.setOutsideTouchable(true);// 触摸弹窗外部，关闭弹窗
	}

	public void addItems(MenuBean menu) {
		menus.add(menu);
	}

	public void show(View anchor) {
		// A new adapter is built from the current menus list on each show, so the grid reflects
		// items added since the last call.
		mGridView.setAdapter(new MenuGridAdapter(menus, activity, layoutInflater, R.layout.menu_popup_items, Constants.ITEM_SIZE_POP, null));
		// The popup is centred with zero offsets; the anchor only tells the popup which window to
		// attach to.
		pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public OnMenuClickListener getOnMenuClickListener() {
		return mOnMenuClickListener;
	}

	public void setOnMenuClickListener(OnMenuClickListener mOnMenuClickListener) {
		this.mOnMenuClickListener = mOnMenuClickListener;
	}
}
