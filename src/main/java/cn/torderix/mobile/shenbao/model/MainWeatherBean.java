package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

/**
 * Reply body of the main-screen weather request. No member is read yet.
 */
public class MainWeatherBean implements ABaseBean {

	public MainWeatherBean() {
	}

}
