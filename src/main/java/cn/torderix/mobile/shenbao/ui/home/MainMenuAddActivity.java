/*
 * Lists server-offered apps not yet on the user's home menu and returns the one tapped. onCreate
 * loads the user's saved menus, adds this app's own entry, and starts OtherAppAsync; its
 * onPostExecute drops each server entry whose useUrl equals a saved menu's "package;class" key and
 * appends the rest to list_menus for MenuAdapter. A tap saves that row, reads it back with
 * queryLastMainMenu and returns it as the "menu" extra with RESULT_OK before finishing.
 */
package cn.torderix.mobile.shenbao.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.data.OtherAppAdd;
import cn.torderix.mobile.shenbao.data.db.MainMenuHelper;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.ui.BaseActivity;
import cn.torderix.mobile.shenbao.view.async.AsyncImageView;
import cn.torderix.mobile.shenbao.view.async.WebImageCache;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 主页菜单――添加
 * 
 */
public class MainMenuAddActivity extends BaseActivity {

	/**
	 * Rows shown by MenuAdapter; positions from onItemClick index straight into it. It stays empty
	 * until OtherAppAsync.onPostExecute fills it.
	 */
	private List<MenuBean> list_menus = new ArrayList<MenuBean>();
	private List<MenuBean> local_menus;
	private MenuAdapter mAdapter;

	private ListView lv_menu;
	private LayoutInflater mLayoutInflater;

	private OtherAppAdd otherAppAdd;
	/**
	 * Replaced in onCreate by the database result; the merge removes each saved menu once it has
	 * matched, so one saved menu hides at most one server entry.
	 */
	private List<MenuBean> addedMenus = new ArrayList<MenuBean>();
	private MainMenuHelper menuDb;
	// 已经存在的列表中是否存在缓存列表的标示
	private boolean isExist = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_add);
		mLayoutInflater = this.getLayoutInflater();

		// The helper is opened with the current user name, so the saved menus read and written
		// here belong to that user.
		menuDb = new MainMenuHelper(MainMenuAddActivity.this, dp.getUserName());
		// 查询已添加的菜单
		addedMenus = menuDb.queryMainMenus();

		// This app's own launcher entry is counted as already added, so the server list never
		// offers it. Its match key is
		// "cn.torderix.mobile.shenbao;cn.torderix.mobile.shenbao.ui.login.Splash".
		MenuBean selfmenu = new MenuBean();
		selfmenu.setPackageName("cn.torderix.mobile.shenbao");
		selfmenu.setClassName(Constants.SPLASHACTIVITY);
		addedMenus.add(selfmenu);

		// 其他应用
		otherAppAdd = ImplementFactory.getInstance(OtherAppAdd.class, myApp)
				.setUsername(dp.getUserName());
		lv_menu = (ListView) findViewById(R.id.lv_menu);
		saveIcons = new ArrayList<Bitmap>();
		mAdapter = new MenuAdapter();
		lv_menu.setAdapter(mAdapter);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saving first and then calling queryLastMainMenu means the caller gets the row as
				// read back from the database, not the list entry itself.
				menuDb.saveMainMenu(list_menus.get(position));
				// 查询出来当前的数据
				MenuBean menu = menuDb.queryLastMainMenu();
				Intent intent = new Intent();
				Bundle bund = new Bundle();
				bund.putSerializable("menu", menu);
				intent.putExtras(bund);
				setResult(Activity.RESULT_OK, intent);
				MainMenuAddActivity.this.finish();
			}
		});

		new OtherAppAsync().execute();
		initTitle();
	}

	private void initTitle() {
		ImageButton ib_base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		ib_base_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainMenuAddActivity.this.finish();
			}
		});
		((TextView) findViewById(R.id.title_name)).setText("添加应用");
	}

	/**
	 * Builds a MenuBean of type TYPE_OTHER_APP for each launcher activity, sorted by display
	 * label; the drawable name is the activity class with dots replaced by underscores plus
	 * ".jpg", so "com.example.Main" becomes "com_example_Main.jpg".
	 */
	private List<MenuBean> queryAllApps() {
		PackageManager pm = this.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveInfos = pm
				.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);

		// for循环遍历ResolveInfo对象获取包名和类名
		Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));

		List<MenuBean> menus = new ArrayList<MenuBean>();

		for (ResolveInfo reInfo : resolveInfos) {
			String activityName = reInfo.activityInfo.name;
			String pkgName = reInfo.activityInfo.packageName;
			String appLabel = (String) reInfo.loadLabel(pm);
			reInfo.loadIcon(pm);

			// 建立数据
			MenuBean bean = new MenuBean();
			bean.setClassName(activityName);
			bean.setPackageName(pkgName);
			bean.setDrawable(activityName.replace(".", "_") + ".jpg");
			bean.setType(MenuBean.TYPE_OTHER_APP);
			bean.setName(appLabel);
			menus.add(bean);
		}
		return menus;
	}

	private List<Bitmap> saveIcons;

	private class MenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list_menus.size();
		}

		@Override
		public Object getItem(int postion) {
			return list_menus.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when none is handed back for reuse; the holder keeps its
			// looked-up views in the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.menu_add_item,
						null);
				holder.iv_menu = (AsyncImageView) convertView
						.findViewById(R.id.iv_menu);

				holder.tv_menu = (TextView) convertView
						.findViewById(R.id.tv_menu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A non-empty picUrl is loaded into the AsyncImageView, and whatever WebImageCache
			// returns for that URL is appended to saveIcons on each bind, so scrolling can append
			// the same URL's entry several times.
			if (list_menus.get(position).getPicUrl() != null
					&& !list_menus.get(position).getPicUrl().equals("")) {
				holder.iv_menu.setImageUrl(list_menus.get(position).getPicUrl());
				WebImageCache cache = new WebImageCache(
						MainMenuAddActivity.this);
				saveIcons.add(cache.get(list_menus.get(position).getPicUrl()));
			} else {
				holder.iv_menu.setImageResource(R.drawable.ic_launcher);
			}
			holder.tv_menu.setText(list_menus.get(position).getName());
			return convertView;
		}
	}

	/**
	 * 
	 * 本地数据和网络数据进行比对
	 * 
	 */
	private class OtherAppAsync extends
			BaseHttpAsyncTask<Object, Object, List<MenuBean>> {

		/**
		 * Flushes otherAppAdd, then asks it for other-app entries for this OS type. Any exception
		 * is printed and null returned, which onPostExecute treats the same as an empty list.
		 */
		@Override
		protected List<MenuBean> doInBackground(Object... params) {
			List<MenuBean> result = null;
			try {
				AADataControls.flush(otherAppAdd);
				result = otherAppAdd.setOsType(Constants.OSTYPE_APP).setType(OtherAppAdd.APP_TYPE_OTHER)
						.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<MenuBean> result) {
			super.onPostExecute(result);

			// A null or empty result leaves list_menus and the adapter untouched.
			if (result != null && result.size() > 0) {
				for (MenuBean web_bean : result) {
					// 获取使用的Url
					if (web_bean.getUseUrl() == null
							|| !web_bean.getUseUrl().contains(";")) {
						// A useUrl that is missing or has no ";" is skipped; the entries after it
						// are still merged.
						continue;
					}
					// 本地数据的url和网络数据进行比对
					for (int i = 0; i < addedMenus.size(); i++) {
						MenuBean temp = addedMenus.get(i);
						String url = temp.getPackageName() + ";"
								+ temp.getClassName();
						// Example: a saved menu with package "a.b" and class "a.b.Main" matches a
						// useUrl of "a.b;a.b.Main".
						if (url.equals(web_bean.getUseUrl())) {
							// Break follows the removal at once, so the shifted indexes are never
							// read.
							addedMenus.remove(i);
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						// Unmatched entries get package and class from the two halves of useUrl,
						// the picUrl as drawable (which MenuGridAdapter uses as a WebImageCache
						// key for TYPE_OTHER_APP) and programUrl as url.
						web_bean.setPackageName(web_bean.getUseUrl().split(
								";")[0]);
						web_bean.setClassName(web_bean.getUseUrl().split(
								";")[1]);
						web_bean.setDrawable(web_bean.getPicUrl());
						web_bean.setType(MenuBean.TYPE_OTHER_APP);
						web_bean.setUrl(web_bean.getProgramUrl());
						list_menus.add(web_bean);
					}
					// isExist is a field shared across iterations, so it must be cleared before
					// the next server entry is checked.
					isExist = false;
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private class ViewHolder {
		AsyncImageView iv_menu;
		TextView tv_menu;
	}
}
