/*
 * Binds MenuBean items to grid cells for a MenuBaseActivity. getView sizes each icon from itemSize
 * in dp, picks its image from the item's drawable string, and attaches touch, click and long-click
 * listeners; touches dim the icon through changeLight, clicks open the item with MenuUtils and
 * report the use through UserMessageHttp, and long clicks on non-default items pass the item to
 * the activity's initPopup.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.utils.DensityUtil;
import cn.torderix.mobile.shenbao.utils.MenuUtils;
import cn.torderix.mobile.shenbao.view.async.WebImageCache;
import cn.torderix.mobile.shenbao.zhttp.UserMessageHttp;

import java.util.List;

public class MenuGridAdapter extends BaseAdapter {
	private List<MenuBean> items;
	private MenuBaseActivity context;
	private LayoutInflater mLayoutInflater;
	/**
	 * layoutId is the cell layout inflated per row; itemSize is the icon edge in dp.
	 */
	private int layoutId, itemSize;
	private AlertDialog.Builder builder;
	
	
	private MenuBean menuBean ;
	/**
	 * Reused for every click report; each click overwrites its start time, name and type before
	 * sending.
	 */
	private UserMessageBean userBean = new UserMessageBean();

	public MenuGridAdapter(List<MenuBean> items, MenuBaseActivity context,
			LayoutInflater mLayoutInflater, int layoutId, int itemSize,
			AlertDialog.Builder builder) {
		this.items = items;
		this.context = context;
		this.mLayoutInflater = mLayoutInflater;
		this.layoutId = layoutId;
		this.itemSize = itemSize;
		this.builder = builder;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MenuBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView ——老的视图
	 * 
	 * parent ——父视图
	 * 
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(layoutId, null);
			holder.iv_menu = (ImageView) convertView
					.findViewById(R.id.iv_menu);
			holder.iv_menu.getLayoutParams().height = DensityUtil.dip2px(
					context, itemSize);
			holder.iv_menu.getLayoutParams().width = DensityUtil.dip2px(
					context, itemSize);
			holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or empty drawable shows the launcher icon. For TYPE_OTHER_APP the string is a
		// WebImageCache key, the cell background turns transparent and the icon shrinks by 10 dp;
		// any other type must hold a numeric resource id, which Integer.parseInt reads.
		if (items.get(position).getDrawable() != null
				&& !items.get(position).getDrawable().equals("")) {
			if (items.get(position).getType() == MenuBean.TYPE_OTHER_APP) {
				View view = convertView.findViewById(R.id.rl_menu_bg);
				if (view != null) {
					view.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				}
				WebImageCache cache = new WebImageCache(
						context);
				android.graphics.Bitmap bitmap = cache
						.get(items.get(position)
								.getDrawable());
				holder.iv_menu.getLayoutParams().height = DensityUtil.dip2px(
						context, itemSize - 10);
				holder.iv_menu.getLayoutParams().width = DensityUtil.dip2px(
						context, itemSize - 10);
				holder.iv_menu.setImageBitmap(bitmap);
			} else {
				holder.iv_menu.setImageResource(Integer.parseInt(items.get(
						position).getDrawable()));
			}
		} else {
			holder.iv_menu.setImageResource(R.drawable.ic_launcher);
		}

		// A new listener per bind carries this row's position.
		holder.iv_menu.setOnTouchListener(new MenuOnTouchListener(position));

		if (!items.get(position).getIsDefault()) {
			// 非默认菜单才响应长按
			holder.iv_menu.setOnLongClickListener(new View.OnLongClickListener() {

				// Restores full brightness after the popup is requested, since the touch-down
				// already dimmed the icon.
				@Override
				public boolean onLongClick(View v) {
					// position点击的位置
					context.initPopup(items.get(position));
					changeLight((ImageView) v, 0);
					return false;
				}
			});
		} else {
			holder.iv_menu.setOnLongClickListener(null);
		}

		holder.iv_menu.setOnClickListener(new View.OnClickListener() {
			// view就是点击的view
			@Override
			public void onClick(View v) {
				MenuUtils.openApp(items.get(position), context);
				changeLight((ImageView) v, 0);
				
				//统计自定义事件
				
				// 获取点击是那个类型
				menuBean = items.get(position);
				// Start time is the click moment in milliseconds since the epoch, sent as a
				// decimal string.
				userBean.setStartTime(System.currentTimeMillis()+"");
				userBean.setName(menuBean.getName());
				userBean.setType(getUpdateType(menuBean.getType()));
				UserMessageHttp.addUserOperate(context.dp, userBean);
				
			}
		});
		holder.tv_menu.setText(items.get(position).getName());
		return convertView;
	}
	
	/**
	 * Maps a menu type to the report code: "4" for TYPE_OTHER_APP and TYPE_DEFAULT_APP, "6" for
	 * the other six listed types, and an empty string for any unlisted type.
	 */
	private String getUpdateType(int menuType){
		String updateType = "";
		switch (menuType) {
		case MenuBean.TYPE_OTHER_APP:
			updateType = "4";
			break;
		case MenuBean.TYPE_WEB:
			updateType = "6";
			break;
		case MenuBean.TYPE_ACTIVITY:
			updateType = "6";
			break;
		case MenuBean.TYPE_SYSTEM:
			updateType = "6";
			break;
		case MenuBean.TYPE_ADD:
			updateType = "6";
			break;
		case MenuBean.TYPE_DEFAULT_APP:
			updateType = "4";
			break;
		case MenuBean.TYPE_EDRIVE:
			updateType = "6";
			break;
		case MenuBean.TYPE_RULE:
			updateType = "6";
			break;
		default:
			break;
		}
		return updateType;
	}

	/**
	 * The 4x5 matrix keeps every channel and adds brightness to red, green and blue, with results
	 * clamped to 0–255; at -80 a red of 200 becomes 120 and one of 50 becomes 0, while 0 leaves
	 * the image unchanged.
	 */
	private void changeLight(ImageView imageview, int brightness) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0,
				brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageview.setColorFilter(new ColorMatrixColorFilter(matrix));

	}

	/**
	 * 
	 * 改变图片的亮度
	 * 
	 * */
	class MenuOnTouchListener implements View.OnTouchListener {
		private int position;

		MenuOnTouchListener(int pos) {
			position = pos;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {

				// Darkens while pressed; CANCEL and UP restore it.
				changeLight((ImageView) v, -80);
				break;
			}
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_CANCEL: {
				changeLight((ImageView) v, 0);
				break;
			}
			case MotionEvent.ACTION_UP: {
				changeLight((ImageView) v, 0);

				MenuBean bean = items.get(position);
				break;
			}
			}
			return false;
		}
	}

	private class ViewHolder {
		RelativeLayout rl_menu;
		ImageView iv_menu;
		TextView tv_menu;
	}

}
