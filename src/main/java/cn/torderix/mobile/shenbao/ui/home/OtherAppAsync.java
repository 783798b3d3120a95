package cn.torderix.mobile.shenbao.ui.home;

import cn.brimetix.mobile.aulink.data.AADataControls;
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
		
		// The username is read once here; a later change in preferences is not picked up by this
		// task.
		otherAppAdd = ImplementFactory.getInstance(OtherAppAdd.class, myApp).setUsername(dp.getUserName());
		
		this.menus = menus;
	}

	@Override
	protected List<MenuBean> doInBackground(Object... params) {
		List<MenuBean> mneus = null;
		try {
			AADataControls.flush(otherAppAdd);
			// Any failure returns null, which onPostExecute handles like an empty list.
			mneus = otherAppAdd.setOsType("android").setType("0").getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mneus;
	}
	
	@Override
	protected void onPostExecute(List<MenuBean> result) {
		super.onPostExecute(result);
		
		try {
			// Download URLs from the server are stored per launch string, so a later fetch that
			// fails or returns nothing still has the last known values.
			if(result != null && result.size() > 0) {
				for(MenuBean menu : result) {
					if("com.sogou.map.android.sogounav;com.sogou.map.android.maps.SplashActivity".equals(menu.getUseUrl())) {
						dp.setString("sogou_download", menu.getProgramUrl());
					} else if("com.edog;com.edog.activity.SplashActivity".equals(menu.getUseUrl())) {
						dp.setString("kaola_download", menu.getProgramUrl());
					} else if("com.ss.android.article.news;com.ss.android.article.news.activity.SplashActivity".equals(menu.getUseUrl())) {
						dp.setString("toutiao_download", menu.getProgramUrl());
					} else if("com.UCMobile;com.UCMobile.main.UCMobile".equals(menu.getUseUrl())) {
						dp.setString("uc_download", menu.getProgramUrl());
					}
				}
			}
		
			
			// This runs even when result is null or empty. It edits the caller's list in place,
			// filling URLs from preferences; menus matching none of the four launch strings keep
			// their own URL.
			for(MenuBean menu : menus) {
				if("com.sogou.map.android.sogounav;com.sogou.map.android.maps.SplashActivity".equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString("sogou_download"));
				} else if("com.edog;com.edog.activity.SplashActivity".equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString("kaola_download"));
				} else if("com.ss.android.article.news;com.ss.android.article.news.activity.SplashActivity".equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString("toutiao_download"));
				} else if("com.UCMobile;com.UCMobile.main.UCMobile".equals(menu.getUseUrl())) {
					menu.setProgramUrl(dp.getString("uc_download"));
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
    }
}
