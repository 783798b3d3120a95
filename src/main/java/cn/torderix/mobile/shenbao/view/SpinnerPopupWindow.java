/*
 * Shows a list of strings in a drop-down popup under an anchor view. A tap stores the position in
 * selected, refreshes the list so that row is highlighted, writes the string into target and
 * closes the popup. show scrolls to the stored row before opening.
 */
package cn.torderix.mobile.shenbao.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import cn.torderix.mobile.shenbao.R;

/**
 * 下拉选择弹窗（如车牌省份简称）：点选一项后写入目标TextView并关闭。
 */
public class SpinnerPopupWindow extends PopupWindow {

	private Activity activity;
	private List<String> items;
	private TextView target;
	private ListView listView;
	private PopupAdapter adapter;
	// 当前选中项，-1 表示没有
	private int selected = -1;

	public SpinnerPopupWindow(Activity activity, List<String> items, TextView target) {
		super(activity);
		this.activity = activity;
		this.items = items;
		this.target = target;
		View contentView = activity.getLayoutInflater().inflate(R.layout.spinner_popup, null);
		listView = (ListView) contentView.findViewById(R.id.spinner_popup_list);
		adapter = new PopupAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selection is updated before setText and dismiss, so the next show() scrolls to
				// and highlights this row.
				setSelected(position);
				SpinnerPopupWindow.this.target.setText(SpinnerPopupWindow.this.items.get(position));
				dismiss();
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击外部关闭
		setFocusable(true);
		setOutsideTouchable(true);
		// A fully transparent color, so only the inflated layout's own look shows.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 在anchor下方弹出
	 */
	public void show(View anchor) {
		// Skipped while nothing is chosen (-1), leaving the list at its current scroll position.
		if (selected >= 0) {
			listView.setSelection(selected);
		}
		showAsDropDown(anchor);
	}

	/**
	 * 设置选中项（只改变高亮，不写目标TextView）
	 */
	public void setSelected(int position) {
		// No range check: the value is only compared with row positions, so an out-of-range one
		// just highlights no row.
		selected = position;
		adapter.notifyDataSetChanged();
	}

	private class PopupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public String getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so the background is set in both branches; otherwise a recycled row
			// could keep the highlight.
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						R.layout.spinner_popup_item, parent, false);
			}
			TextView text = (TextView) convertView.findViewById(R.id.spinner_popup_item_text);
			text.setText(items.get(position));
			if (position == selected) {
				convertView.setBackgroundColor(activity.getResources().getColor(
						R.color.ico_main_top));
			} else {
				convertView.setBackgroundColor(activity.getResources().getColor(
						R.color.edittextcolor));
			}
			return convertView;
		}
	}
}
