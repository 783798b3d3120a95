/*
 * Response body carrying a list of AccountAdBannerBean items; the list stays null until setBeans
 * is called.
 */
package cn.torderix.mobile.shenbao.model.response;

import cn.torderix.mobile.shenbao.model.AccountAdBannerBean;

import java.util.List;

public class AccountAdResponseModel extends ResponseBaseModel {
	private List<AccountAdBannerBean> beans;

	public List<AccountAdBannerBean> getBeans() {
		return beans;
	}

	public void setBeans(List<AccountAdBannerBean> beans) {
		this.beans = beans;
	}

}
