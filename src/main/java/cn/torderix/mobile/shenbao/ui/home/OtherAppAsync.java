/*
 * Fetches the recommended-app list for the current user in the background and updates a
 * caller-owned list of menus. doInBackground sets the OS type and default app type, then queries;
 * any exception yields null. onPostExecute saves the download URL of each of four known apps,
 * matched by useUrl, into DataPreferences. It then writes the stored URLs onto the caller's menus
 * in place. Because the second loop runs even when nothing came back, menus fall back to URLs
 * saved by an earlier run.
 */
package cn.torderix.mobile.shenbao.ui.home;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.OtherAppAdd;
import cn.torderix.mobile.shenbao.data.impl.ImplementFactory;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.zhttp.BaseHttpAsyncTask;

import java.util.List;

/**
 * 其他推荐应用异步
 */
public class OtherAppAsync extends BaseHttpAsyncTask<Object, Object, List<MenuBean>> {
	
	private MyApplication myApp;

	private OtherAppAdd otherAppAdd;
	
	private List<MenuBean> menus;
	
	protected DataPreferences dp;

	public OtherAppAsync(MyApplication context, List<MenuBean> menus) {
		this.myApp = context;
		dp = myApp.getDataPreferences();
		
		// The user name is read once here, so a later change of user does not affect this task.
		otherAppAdd = ImplementFactory.getInstance(OtherAppAdd.class, myApp).setUsername(dp.getUserName());
		
		this.menus = menus;
	}

	@Override
	protected List<MenuBean> doInBackground(Object... params) {
		List<MenuBean> mneus = null;
		try {
			AADataControls.flush(otherAppAdd);
			mneus = otherAppAdd.setOsType(Constants.OSTYPE_APP).setType(OtherAppAdd.APP_TYPE_DEFAULT).getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null result means the request threw; onPostExecute then skips saving but still
		// refreshes menus from stored values.
		return mneus;
	}
	
	@Override
	protected void onPostExecute(List<MenuBean> result) {
		super.onPostExecute(result);
		
		try {
			// Entries whose useUrl matches none of the four constants are ignored; if two entries
			// share a useUrl, the later one's URL wins.
			if(result != null && result.size() > 0) {
				for(MenuBean menu : result) {
					if(Constants.SOGOU_USEURL.equals(menu.getUseUrl())) {
						dp.setString(Constants.SOGOU_DOWNLOAD, menu.getProgramUrl());
					} else if(Constants.KAOLA_USEURL.equals(menu.getUseUrl())) {
						dp.setString(Constants.KAOLA_DOWNLOAD, menu.getProgramUrl());
					} else if(Constants.TOUTIAO_USEURL.equals(menu.getUseUrl())) {
						dp.setString(Constants.TOUTIAO_DOWNLOAD, menu.getProgramUrl());
					} else if(Constants.UC_USEURL.equals(menu.getUseUrl())) {
						dp.setString(Constants.UC_DOWNLOAD, menu.getProgramUrl());
					}
				}
			}
		
			
			// The caller's MenuBean objects are changed in place, so whatever holds this list sees
			// the new program URLs without a return value.
			for(MenuBean menu : menus) {
				if(Constants.SOGOU_USEURL.equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString(Constants.SOGOU_DOWNLOAD));
				} else if(Constants.KAOLA_USEURL.equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString(Constants.KAOLA_DOWNLOAD));
				} else if(Constants.TOUTIAO_USEURL.equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString(Constants.TOUTIAO_DOWNLOAD));
				} else if(Constants.UC_USEURL.equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString(Constants.UC_DOWNLOAD));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    }
}
