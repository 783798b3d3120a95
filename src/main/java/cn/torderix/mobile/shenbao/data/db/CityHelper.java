package cn.torderix.mobile.shenbao.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.torderix.mobile.shenbao.model.CityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据库: provinces and their cities, read once from assets/city.csv into "city.db".
 * A row's id is its code as a number, and parentid is the parent's code (null for a province),
 * so the ids in a CityBean can be compared with codes.
 */
public class CityHelper extends SQLiteOpenHelper implements CityQuery {

	private static final String TAG = "CityHelper";
	/** 城市数据文件: a header line, then "code,name,parent code,pinyin,hot(1/0)" per line. */
	private static final String CITY_FILE = "city.csv";

	/** Each row with its parent's and grandparent's name and id. */
	private static final String SELECT = "select c.id, c.code, c.name, c.pinyin, c.parentid, " +
			"p.name as parentName, p.parentid as gParentId, g.name as gParentName " +
			"from city c left join city p on c.parentid = p.id " +
			"left join city g on p.parentid = g.id ";

	private static CityHelper instance;
	private Context mContext;

	private CityHelper(Context context) {
		super(context, "city.db", null, 1);
		mContext = context;
	}

	/**
	 * One helper for the whole app; it keeps the application context, never an activity (a new
	 * application, as each Robolectric test has, gets a new helper).
	 */
	public static synchronized CityHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.mContext != app) {
			instance = new CityHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		String sql = "create table city (id integer primary key, " +
				"code varchar(12), " +
				"name varchar(20), " +
				"pinyin varchar(40), " +
				"parentid integer, " +
				"hot integer)";
		arg0.execSQL(sql);
		// A new database file is filled at once, so screens opened before login find the cities.
		fill(arg0);
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	/**
	 * 初始化城市数据: fills the table from the data file when it is empty; otherwise does
	 * nothing, so it may be called at every login.
	 */
	public synchronized void initData() {
		SQLiteDatabase database = getWritableDatabase();
		if (DatabaseUtils.queryNumEntries(database, "city") == 0) {
			fill(database);
		}
	}

	private void fill(SQLiteDatabase database) {
		BufferedReader reader = null;
		database.beginTransaction();
		try {
			reader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(CITY_FILE), "UTF-8"));
			// 第一行是表头
			String line = reader.readLine();
			while ((line = reader.readLine()) != null) {
				String[] s = line.split(",", -1);
				if (s.length < 5)
					continue;
				database.execSQL("insert into city (id, code, name, pinyin, parentid, hot) " +
						"values (?, ?, ?, ?, ?, ?)",
						new Object[]{Integer.parseInt(s[0]), s[0], s[1], s[3],
						s[2].equals("") ? null : Integer.valueOf(s[2]), Integer.parseInt(s[4])});
			}
			database.setTransactionSuccessful();
		} catch (IOException e) {
			Log.e(TAG, "city data not read", e);
		} finally {
			database.endTransaction();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 所有省份, in code order. */
	public List<CityBean> queryAllProvince() {
		return query("where c.parentid is null order by c.id", null);
	}

	/**
	 * The direct children of parentCode in code order: the cities of a province. An unknown code,
	 * e.g. the callers' placeholder "0", gives an empty list. The list may be added to.
	 */
	public List<CityBean> queryAllChild(String parentCode) {
		if (parentCode == null)
			return new ArrayList<CityBean>();
		return query("where c.parentid = ? order by c.id", new String[]{parentCode});
	}

	/**
	 * The row with this code, with parent and grandparent filled; an empty CityBean (code null)
	 * when there is none.
	 */
	public CityBean getCityByCode(String code) {
		if (code == null)
			return new CityBean();
		return first(query("where c.code = ?", new String[]{code}));
	}

	/**
	 * 按名称查找城市. name may also carry the suffix "市" (as geocoders give it, "广州市").
	 * parentName, when neither null nor "", is the parent's stored name ("广东"). A city is
	 * preferred over a province of the same name ("北京" gives 110100). Gives an empty CityBean
	 * (code null) when nothing matches.
	 */
	public CityBean getCityByName(String name, String parentName) {
		if (name == null)
			return new CityBean();
		if (parentName == null || parentName.equals("")) {
			return first(query("where (c.name = ? or c.name || '市' = ?) " +
					"order by c.parentid is null, c.id", new String[]{name, name}));
		}
		return first(query("where (c.name = ? or c.name || '市' = ?) and p.name = ? " +
				"order by c.id", new String[]{name, name, parentName}));
	}

	/** Every row below province level, with its parent's name. */
	public List<CityBean> getAllCityButProvince() {
		return query("where c.parentid is not null order by c.id", null);
	}

	/** 热门城市, in code order. */
	public List<CityBean> queryHotCitys() {
		return query("where c.hot = 1 order by c.id", null);
	}

	/**
	 * The row with this code with its parent and grandparent (names and ids), from which the
	 * caller takes the province; an empty CityBean (id 0) when there is none.
	 */
	public CityBean getProvinceByCity(String code) {
		return getCityByCode(code);
	}

	private CityBean first(List<CityBean> citys) {
		return citys.size() > 0 ? citys.get(0) : new CityBean();
	}

	private List<CityBean> query(String where, String[] args) {
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = database.rawQuery(SELECT + where, args);
		List<CityBean> citys = new ArrayList<CityBean>();
		while (cursor.moveToNext()) {
			CityBean city = new CityBean();
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			city.setCode(cursor.getString(cursor.getColumnIndex("code")));
			city.setName(cursor.getString(cursor.getColumnIndex("name")));
			city.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			city.setParentid(cursor.getInt(cursor.getColumnIndex("parentid")));
			city.setParentName(cursor.getString(cursor.getColumnIndex("parentName")));
			city.setgParentId(cursor.getInt(cursor.getColumnIndex("gParentId")));
			city.setgParentName(cursor.getString(cursor.getColumnIndex("gParentName")));
			citys.add(city);
		}
		cursor.close();
		return citys;
	}

}
