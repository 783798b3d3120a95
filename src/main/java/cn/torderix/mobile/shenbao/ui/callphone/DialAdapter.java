/*
 * Binds a list of CallLogBean rows to call_log_list_item views. The list passed in is read
 * directly, so changes to it appear after notifyDataSetChanged. Rows are reused through a
 * ViewHolder kept in each view's tag, and typeText turns the call type number into its label.
 */
package cn.torderix.mobile.shenbao.ui.callphone;

import android.content.Context;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;

import java.util.List;

/**
 * 通话记录列表适配器: name, number, kind of call and time of each CallLogBean.
 */
public class DialAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CallLogBean> callLogs;

	public DialAdapter(Context context, List<CallLogBean> callLogs) {
		this.inflater = LayoutInflater.from(context);
		// The list is kept by reference, not copied; it must not be null, since getCount calls
		// size() on it.
		this.callLogs = callLogs;
	}

	@Override
	public int getCount() {
		return callLogs.size();
	}

	@Override
	public Object getItem(int position) {
		return callLogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates and looks up its four TextViews; a recycled row takes them back
		// from its tag, which is why setTag must follow.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.call_log_list_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_call_name);
			holder.number = (TextView) convertView.findViewById(R.id.tv_call_number);
			holder.type = (TextView) convertView.findViewById(R.id.tv_call_type);
			holder.date = (TextView) convertView.findViewById(R.id.tv_call_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CallLogBean bean = callLogs.get(position);
		holder.name.setText(bean.getName());
		holder.number.setText(bean.getNumber());
		holder.type.setText(typeText(bean.getType()));
		holder.date.setText(bean.getDate());
		return convertView;
	}

	/** 通话类型文字 */
	private String typeText(int type) {
		switch (type) {
		case CallLog.Calls.INCOMING_TYPE:
			return "呼入";
		case CallLog.Calls.OUTGOING_TYPE:
			return "呼出";
		case CallLog.Calls.MISSED_TYPE:
			return "未接";
		// Any other call type, such as a rejected call, gets an empty label.
		default:
			return "";
		}
	}

	private static class ViewHolder {
		TextView name;
		TextView number;
		TextView type;
		TextView date;
	}
}
