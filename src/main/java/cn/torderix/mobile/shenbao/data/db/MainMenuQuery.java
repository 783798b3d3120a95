/*
 * Contract to save, delete and list menu entries, implemented by MainMenuHelper's SQLite table.
 */
package cn.torderix.mobile.shenbao.data.db;

import cn.torderix.mobile.shenbao.model.MenuBean;

import java.util.List;

public interface MainMenuQuery {
	public void saveMainMenu(MenuBean menu);
	
	public void deleteMenu(MenuBean menu);
	
	public List<MenuBean> queryMainMenus();
}
