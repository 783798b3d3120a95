/*
 * Stores menu entries in a per-name SQLite database with one MainMenu table. saveMainMenu inserts
 * rows, and queryMainMenus and queryLastMainMenu read every row in id order through
 * cursorToMenuBeanList, which builds beans and closes the cursor. Rows are removed one at a time
 * by id or all at once by dropMainMenu.
 */
package cn.torderix.mobile.shenbao.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.torderix.mobile.shenbao.model.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MainMenuHelper extends SQLiteOpenHelper implements MainMenuQuery{

	public MainMenuHelper(Context context, String name) {
		// The file name is the given name plus a fixed suffix, so the name "user1" opens
		// "user1-main_menu.db" and each name gets its own database.
		super(context, name+"-main_menu.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		String sql = "create table MainMenu (id integer primary key autoincrement, " +
				"name varchar(20), " +
				"type integer, " +
				"drawable varchar(150), " +
				"packageName varchar(100), " +
				"className varchar(50), " +
				"url varchar(100), " +
				"downloadPath varchar(100), " +
				"popup integer)";
		// Runs only when the database file is first created; the autoincrement id keeps later rows
		// sorting after earlier ones.
		arg0.execSQL(sql);
	}
	
	public void dropMainMenu(){
		// Deletes every row but keeps the table, so later inserts still work.
		getWritableDatabase().execSQL("delete from MainMenu");
	}


	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	@Override
	public void saveMainMenu(MenuBean menu) {
		if (menu == null)
			return;
		SQLiteDatabase database = getWritableDatabase();
		// Values go in as bound parameters; getProgramUrl is stored in the downloadPath column,
		// which cursorToMenuBeanList maps back to setProgramUrl.
		database.execSQL("insert into MainMenu ( name, type, drawable, " +
				"packageName, className, url, downloadPath, popup)" +
				"values (?, ?, ?, ?, ?, ?, ?, ?)", 
				new Object[]{menu.getName(), menu.getType(), menu.getDrawable(),
			menu.getPackageName(), menu.getClassName(), menu.getUrl(), menu.getProgramUrl(), menu.getPopup()});
	}

	@Override
	public void deleteMenu(MenuBean menu) {
		if (menu != null) {
			SQLiteDatabase database = getWritableDatabase();
			// Matches on the bean's id, which cursorToMenuBeanList sets from the table.
			database.execSQL("delete from MainMenu where id = "+menu.getId());
		}
	}

	@Override
	public List<MenuBean> queryMainMenus() {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from MainMenu order by id", null);
		List<MenuBean> menus = cursorToMenuBeanList(cursor);
		return menus;
	}
	
	public MenuBean queryLastMainMenu(){
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from MainMenu order by id", null);
		List<MenuBean> menus = cursorToMenuBeanList(cursor);
		// Starts with an empty bean so that an empty table yields a blank MenuBean rather than
		// null; otherwise the highest-id row is returned.
		MenuBean menu = new MenuBean();
		if(menus.size() > 0){
			menu = menus.get(menus.size()-1);
		}
		return menu;
	}
	
	private List<MenuBean> cursorToMenuBeanList(Cursor cursor){
		List<MenuBean> menus = new ArrayList<MenuBean>();
		// Columns are looked up by name, so their order in the select does not matter; the cursor
		// is closed after the loop.
		while (cursor.moveToNext()) {
			MenuBean menu = new MenuBean();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			menu.setId(id);
			menu.setName(cursor.getString(cursor.getColumnIndex("name")));
			menu.setDrawable(cursor.getString(cursor.getColumnIndex("drawable")));
			menu.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
			menu.setClassName(cursor.getString(cursor.getColumnIndex("className")));
			menu.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			menu.setType(cursor.getInt(cursor.getColumnIndex("type")));
			menu.setProgramUrl(cursor.getString(cursor.getColumnIndex("downloadPath")));
			menu.setPopup(cursor.getInt(cursor.getColumnIndex("popup")));
			menus.add(menu);
		}
		cursor.close();
		return menus;
	}

}
