/*
 * Fills the contacts list once in onCreate by querying the phone-number content provider, sorted
 * by display name, into name/number maps that a SimpleAdapter shows as two-line rows. A tap builds
 * a tel: URI from that row's number and starts ACTION_CALL, which dials without a confirming step.
 * The query runs on the main thread before the list is shown.
 */
package cn.torderix.mobile.shenbao.ui.callphone;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人: the phone's contacts with their numbers (one row per number, in name order); tapping a
 * row calls that number. Needs READ_CONTACTS and CALL_PHONE.
 */
public class LianXiRenActivity extends BaseActivity {

	/**
	 * Map keys shared by readContacts, the adapter's from array and the click handler; renaming
	 * one means renaming all three uses.
	 */
	private static final String NAME = "name";
	private static final String NUMBER = "number";

	/**
	 * Row order here matches list view positions, which the click handler relies on.
	 */
	private List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianxiren_main);
		initTitle();
		readContacts();

		ListView listView = (ListView) findViewById(R.id.lianxiren_list);
		listView.setAdapter(new SimpleAdapter(this, contacts, android.R.layout.simple_list_item_2,
				new String[] { NAME, NUMBER }, new int[] { android.R.id.text1, android.R.id.text2 }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes contacts directly because the adapter was built on this same
				// list and the list has no header rows.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ contacts.get(position).get(NUMBER)));
				startActivity(intent);
			}
		});
	}

	private void initTitle() {
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_name)).setText("联系人");
	}

	/** 读取联系人电话 */
	private void readContacts() {
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
		// A null cursor leaves contacts empty, so the screen shows an empty list.
		if (cursor == null)
			return;
		while (cursor.moveToNext()) {
			Map<String, String> contact = new HashMap<String, String>();
			// getColumnIndex looks the column up by name; both columns are in the projection, so
			// each index is found.
			contact.put(NAME, cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))); // 联系人名称
			contact.put(NUMBER, cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))); // 电话号码
			contacts.add(contact);
		}
		cursor.close();
	}
}
