/*
 * Provides a landscape dial pad whose digit and delete buttons rewrite the number in edit1 through
 * the str field. The call button dials that number when its length is between 3 and 11. On
 * creation the activity also starts an asynchronous call-log query, and MyAsyncQueryHandler turns
 * the returned rows into CallLogBean items shown in the list through DialAdapter. The contacts
 * button opens LianXiRenActivity, and the latest instance is kept in a static field.
 */
package cn.torderix.mobile.shenbao.ui.callphone;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拨号
 */
public class CallPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned in each onCreate, so it refers to the most recently created dialer.
	 */
	public static CallPhoneActivity instance = null;
	Intent intent;
	EditText edit1;
	Button Button_num01;
	Button Button_num02;
	Button Button_num03;
	Button Button_num04;
	Button Button_num05;
	Button Button_num06;
	Button Button_num07;
	Button Button_num08;
	Button Button_num09;
	Button Button_num_del;
	Button Button_num0;
	Button Button_call;
	Button bohao;
	Button lianxiren;

	/**
	 * Scratch copy of the number: each key handler reloads it from edit1, edits it, then writes it
	 * back, so text typed directly into the field is kept.
	 */
	String str;
	ListView callLogListView;
	List<CallLogBean> callLogs;
	DialAdapter adapter;
	AsyncQueryHandler asyncQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去标题
		setContentView(R.layout.call_phone_main);

		instance = this;
		init();

		Button_num01.setOnClickListener(this);
		Button_num02.setOnClickListener(this);
		Button_num03.setOnClickListener(this);
		Button_num04.setOnClickListener(this);
		Button_num05.setOnClickListener(this);
		Button_num06.setOnClickListener(this);
		Button_num07.setOnClickListener(this);
		Button_num08.setOnClickListener(this);
		Button_num09.setOnClickListener(this);
		Button_num_del.setOnClickListener(this);
		Button_num0.setOnClickListener(this);
		Button_call.setOnClickListener(this);
		lianxiren.setOnClickListener(this);
	}

	private void init() {
		Button_num01 = (Button) findViewById(R.id.button_num1);
		Button_num02 = (Button) findViewById(R.id.button_num2);
		Button_num03 = (Button) findViewById(R.id.button_num3);
		Button_num04 = (Button) findViewById(R.id.button_num4);
		Button_num05 = (Button) findViewById(R.id.button_num5);
		Button_num06 = (Button) findViewById(R.id.button_num6);
		Button_num07 = (Button) findViewById(R.id.button_num7);
		Button_num08 = (Button) findViewById(R.id.button_num8);
		Button_num09 = (Button) findViewById(R.id.button_num9);

		Button_num_del = (Button) findViewById(R.id.button_num_del);
		Button_num0 = (Button) findViewById(R.id.button_num0);
		Button_call = (Button) findViewById(R.id.button_call);
		bohao = (Button) findViewById(R.id.bohao);
		lianxiren = (Button) findViewById(R.id.lianxiren);
		edit1 = (EditText) findViewById(R.id.editText1);
		str = edit1.getText().toString().trim();
		callLogListView = (ListView) findViewById(R.id.call_log_list);

		asyncQuery = new MyAsyncQueryHandler(getContentResolver());
		Uri uri = CallLog.Calls.CONTENT_URI;
		String[] projection = {
				CallLog.Calls.DATE, CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME, CallLog.Calls._ID
		};
		// Token 0 with a null cookie; rows come back in the provider's default sort order and are
		// handled in onQueryComplete.
		asyncQuery.startQuery(0, null, uri, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

	}

	private void etToStr() {
		str = edit1.getText().toString().trim();
	}

	private void strToEt() {
		edit1.setText(str);
	}

	/**
	 * Every digit key follows the same reload, append and write-back steps, so "13" plus the 8 key
	 * gives "138".
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lianxiren:
			intent = new Intent();
			intent.setClass(getApplicationContext(), LianXiRenActivity.class);
			startActivity(intent);
			break;
		case R.id.button_num1:
			etToStr();
			str += "1";
			strToEt();
			break;
		case R.id.button_num2:
			etToStr();
			str += "2";
			strToEt();
			break;
		case R.id.button_num3:
			etToStr();
			str += "3";
			strToEt();
			break;
		case R.id.button_num4:
			etToStr();
			str += "4";
			strToEt();
			break;
		case R.id.button_num5:
			etToStr();
			str += "5";
			strToEt();
			break;
		case R.id.button_num6:
			etToStr();
			str += "6";
			strToEt();
			break;
		case R.id.button_num7:
			etToStr();
			str += "7";
			strToEt();
			break;
		case R.id.button_num8:
			etToStr();
			str += "8";
			strToEt();
			break;
		case R.id.button_num9:
			etToStr();
			str += "9";
			strToEt();
			break;
		// The length check keeps an empty field from reaching substring with a negative end; "138"
		// becomes "13".
		case R.id.button_num_del:
			etToStr();
			if (str.length() > 0)
				str = str.substring(0,
						str.length() - 1);
			strToEt();
			break;
		case R.id.button_num0:
			etToStr();
			str += "0";
			strToEt();
			break;
		case R.id.button_call:
			etToStr();
			// Accepts 3 to 11 characters after trimming: "110" and an 11-digit mobile number pass,
			// while "12" or a 12-digit string shows the toast. The field is cleared in both cases.
			if (str.length() > 11 || str.length() < 3) {
				ToastUtil.showToast(getApplicationContext(), "您输入的的号码长度有问题，请重新输入！");
			} else {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ str));
				startActivity(intent);
			}
			edit1.setText("");
			break;

		default:
			break;
		}
	}

	private void setAdapter(List<CallLogBean> callLogs) {
		adapter = new DialAdapter(this, callLogs);
		callLogListView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// 判断当前屏幕方向
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// 不为横向屏幕，切换屏幕
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	private class MyAsyncQueryHandler extends AsyncQueryHandler {

		public MyAsyncQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

			// A null or empty cursor leaves callLogs and the list unchanged.
			if (cursor != null && cursor.getCount() > 0) {
				callLogs = new ArrayList<CallLogBean>();
				SimpleDateFormat sfd = new SimpleDateFormat("MM-dd HH:mm");

				cursor.moveToFirst();// 游标移动到第一项
				int count = cursor.getCount();
				// moveToPosition(i) places the cursor on each row directly, so the loop does not
				// rely on the earlier moveToFirst.
				for (int i = 0; i < count; i++) {
					cursor.moveToPosition(i);

					Date date = new Date(cursor.getLong(cursor
							.getColumnIndex(CallLog.Calls.DATE)));// 拨打时间
					String number = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.NUMBER)); // 电话号码
					int type = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls.TYPE)); // 通话类型
					String cachedName = cursor.getString(cursor
							.getColumnIndex(CallLog.Calls.CACHED_NAME)); // 联系人名称
					int id = cursor.getInt(cursor
							.getColumnIndex(CallLog.Calls._ID)); // 编号

					CallLogBean callLogBean = new CallLogBean();
					callLogBean.setId(id);
					callLogBean.setNumber(number);
					callLogBean.setName(cachedName);
					// When no cached contact name exists, the number is shown as the name.
					if (cachedName == null || "".equals(cachedName))
						callLogBean.setName(number);

					callLogBean.setType(type);
					// Dates come out like "03-15 14:30", with no year.
					callLogBean.setDate(sfd.format(date));
					callLogs.add(callLogBean);
				}
				if (callLogs.size() > 0) {
					setAdapter(callLogs);
				}
			}
			// The rows are copied into callLogs, so the cursor is closed here.
			if (cursor != null)
				cursor.close();
			super.onQueryComplete(token, cookie, cursor);
		}
	}
}
