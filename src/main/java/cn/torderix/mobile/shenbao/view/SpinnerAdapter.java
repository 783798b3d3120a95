/*
 * Supplies a Spinner's items through ArrayAdapter and draws each drop-down row itself. The row
 * whose position equals owner's current selection gets a highlight color and a checked image.
 */
package cn.torderix.mobile.shenbao.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;

/**
 * 下拉框适配器：收起时用layoutId显示当前项，下拉列表中owner当前选中的一项高亮并打勾。
 */
public class SpinnerAdapter<T> extends ArrayAdapter<T> {

	private Spinner owner;

	public SpinnerAdapter(Context context, int layoutId, T[] items, Spinner owner) {
		super(context, layoutId, items);
		this.owner = owner;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no old state
		// carries over between rows.
		View view = View.inflate(getContext(), R.layout.car4s_spinner_item_layout, null);
		TextView spinner_item_label = (TextView) view.findViewById(R.id.spinner_item_label);
		ImageView spinner_item_checked_image = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
		spinner_item_label.setText(String.valueOf(getItem(position)));
		// Compared on each call, so the marking follows owner's selection every time the list
		// opens.
		if (owner.getSelectedItemPosition() == position) {
			view.setBackgroundColor(getContext().getResources().getColor(
					R.color.ico_main_top));
			spinner_item_checked_image.setImageResource(R.drawable.xuanzhong);
		} else {
			view.setBackgroundColor(getContext().getResources().getColor(
					R.color.edittextcolor));
			spinner_item_checked_image.setImageResource(R.drawable.weixuanzhong);
		}
		return view;
	}
}
