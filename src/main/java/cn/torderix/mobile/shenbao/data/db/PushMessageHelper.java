/*
 * Keeps push messages in a per-name SQLite database with one message table. saveMessage inserts a
 * row and records its time in DataPreferences under message_last_time, and saveMessageBeans
 * repeats this for each item. Reads go through cursorToMessageBeanList, which builds beans and
 * closes the cursor. Updates set one message's status to 2 or every read flag to 1, and
 * queryUnreadCount counts rows whose read flag is 2.
 */
package cn.torderix.mobile.shenbao.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.model.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

public class PushMessageHelper extends SQLiteOpenHelper implements PushMessageQuery {

	/**
	 * Kept so saveMessage can reach DataPreferences after construction.
	 */
	private Context mContext; 
	public PushMessageHelper(Context context, String name) {
		super(context, name+"-push_message.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		// message_id is the local autoincrement key used by delete, update and getMessageById;
		// m_id is a separate text id carried over from the bean.
		String sql = "create table message (" +
				"message_id integer primary key autoincrement, " +
				"m_title varchar(40), " +
				"m_type integer, " +
				"m_url varchar(200)," +
				"m_time integer, " +
				"m_contents varchar(1000), " +
				"m_id varchar(10), " +
				"m_status integer, " +
				"m_read integer," +
				"m_lonStart varchar(20), " +
				"m_latStart varchar(20), " +
				"m_lonEnd varchar(20), " +
				"m_latEnd varchar(20), " +
				"m_tripId varchar(1000))";
		arg0.execSQL(sql);
	}
	
	public void dropMessage(){
		// Empties the table but keeps its schema; the message_last_time preference is left
		// unchanged.
		getWritableDatabase().execSQL("delete from message");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	@Override
	public void saveMessage(PushMessageBean message) {
		if (message == null)
			return;
		SQLiteDatabase database = getWritableDatabase();
		database.execSQL("insert into message ( m_title, m_type, m_time, " +
				"m_contents, m_id, m_status, m_read," +
				"m_lonStart, m_latStart, m_lonEnd, m_latEnd, m_tripId, m_url)" +
				"values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 
				new Object[]{message.getTitle(), message.getType(), 
				message.getTime(), message.getContents(), message.getId(),
				message.getSubmitStatu(), message.getReadStatu(), 
				message.getLonStart(), message.getLatStart(), message.getLonEnd(),
				message.getLatEnd(), message.getTripId(), message.getUrl()});
		// Written after each insert, so the preference holds the time of the last saved message,
		// not the largest; saving times 500 then 300 leaves 300.
		DataPreferences.getInstance(mContext, null).setLong("message_last_time", message.getTime());
	}

	@Override
	public void deleteMessage(PushMessageBean message) {
		if (message != null) {
			SQLiteDatabase database = getWritableDatabase();
			// Deletes by getMessageId, the local key that cursorToMessageBeanList sets from
			// message_id.
			database.execSQL("delete from message where message_id = "+message.getMessageId());
		}
	}
	
	public void updateStatu(int id) {
		SQLiteDatabase database = getWritableDatabase();
		// Only the row with this local id gets status 2; other rows keep their status.
		database.execSQL("update message set m_status = 2 where message_id = "+id);
	}
	
	public void updateRead() {
		SQLiteDatabase database = getWritableDatabase();
		// Sets the read flag to 1 on every row, so queryUnreadCount then returns 0.
		database.execSQL("update message set m_read = 1");
	}
	
	public PushMessageBean getMessageById(int id) {
		SQLiteDatabase database = getWritableDatabase();
		String sql = "select * from message where message_id = "+id;
		Cursor cursor = database.rawQuery(sql, null);
		List<PushMessageBean> messages = cursorToMessageBeanList(cursor);
		// Returns the single matching row, or null when no row has this id.
		if (messages.size() > 0) {
			return messages.get(0);
		} else {
			return null;
		}
	}
	
	public int queryUnreadCount(){
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select count(1) as count from message where m_read =2", null);
		int i = 0;
		// count(1) always yields one row; the check guards the read, and the result defaults to 0.
		if(cursor.moveToFirst()){
			i = cursor.getInt(0);
		}
		cursor.close();
		return i;
	}

	public List<PushMessageBean> getBeansByAfterTime(long time) {
		SQLiteDatabase database = getReadableDatabase();
		String sql = "select * from message where m_time>=? order by message_id";
		// The time is passed as a string argument and compared inclusively, so a message at
		// exactly this time is returned; results come in insertion order.
		Cursor cursor = database.rawQuery(sql, new String[]{""+time});
		List<PushMessageBean> messages = cursorToMessageBeanList(cursor);
		return messages;
	}
	
	@Override
	public List<PushMessageBean> queryMessages() {
		SQLiteDatabase database = getReadableDatabase();
		// Newest rows come first, since message_id grows with each insert.
		Cursor cursor = database.rawQuery("select * from message order by message_id desc", null);
		List<PushMessageBean> messages = cursorToMessageBeanList(cursor);
		return messages;
	}
	
	private List<PushMessageBean> cursorToMessageBeanList(Cursor cursor){
		List<PushMessageBean> messages = new ArrayList<PushMessageBean>();
		// Each row becomes a fresh bean with its columns looked up by name; the cursor is closed
		// once the loop ends, so callers must not reuse it.
		while (cursor.moveToNext()) {
			PushMessageBean message = new PushMessageBean();
			String id = cursor.getString(cursor.getColumnIndex("m_id"));
			message.setId(id);
			message.setTitle(cursor.getString(cursor.getColumnIndex("m_title")));
			message.setContents(cursor.getString(cursor.getColumnIndex("m_contents")));
			message.setTime(cursor.getLong(cursor.getColumnIndex("m_time")));
			message.setType(cursor.getInt(cursor.getColumnIndex("m_type")));
			message.setMessageId(cursor.getInt(cursor.getColumnIndex("message_id")));
			message.setSubmitStatu(cursor.getInt(cursor.getColumnIndex("m_status")));
			message.setLonStart(cursor.getString(cursor.getColumnIndex("m_lonStart")));
			message.setLatStart(cursor.getString(cursor.getColumnIndex("m_latStart")));
			message.setLonEnd(cursor.getString(cursor.getColumnIndex("m_lonEnd")));
			message.setLatEnd(cursor.getString(cursor.getColumnIndex("m_latEnd")));
			message.setTripId(cursor.getString(cursor.getColumnIndex("m_tripId")));
			message.setUrl(cursor.getString(cursor.getColumnIndex("m_url")));
			messages.add(message);
		}
		cursor.close();
		return messages;
	}
	
	public void saveMessageBeans(List<PushMessageBean> datas) {
		// A null or empty list returns before logging or touching the database.
		if (datas == null || datas.size() == 0) {
			return;
		}
		Log.i("III_db", "保存了 "+datas.size()+" 条消息到数据库");
		// Each item goes through saveMessage, so null items are skipped and every insert updates
		// message_last_time.
		for (int i = 0; i < datas.size(); i ++) {
			PushMessageBean message = datas.get(i);
			saveMessage(message);
		}
	}
}
