/*
 * Fetches a list of MenuBean entries through OtherAppAddHttp. An OS type string, a type string and
 * the username are set on the HTTP object by chained setters before getData is called.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.OtherAppAdd;
import cn.torderix.mobile.shenbao.data.http.OtherAppAddHttp;
import cn.torderix.mobile.shenbao.model.MenuBean;

import java.util.List;

public class OtherAppAddImpl  extends ABaseImpl implements OtherAppAdd{

	private MyApplication app;
	private OtherAppAdd http;

	public OtherAppAddImpl(MyApplication app) {
		this.app = app;
		http = new OtherAppAddHttp();
		setImplements(http, null, null);
	}

	@Override
	public List<MenuBean> getData() throws Exception {
		// An unchecked list cast: a wrong element type is not caught here, only later where an
		// element is used as a MenuBean.
		List<MenuBean> bean = (List<MenuBean>) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public OtherAppAddImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public OtherAppAdd setOsType(String osType) {
		http.setOsType(osType);
		return this;
	}

	@Override
	public OtherAppAdd setType(String type) {
		http.setType(type);
		return this;
	}


	
	
}
