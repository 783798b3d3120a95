package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

import com.google.api.client.util.Key;

/**
 * One advertisement banner.
 */
public class AccountAdBannerBean implements ABaseBean {

	/**
	 * Image (or GIF) URL; the name keeps the spelling used by the callers.
	 */
	@Key("pciture")
	private String pciture;

	public AccountAdBannerBean() {
	}

	public String getPciture() {
		return pciture;
	}
}
