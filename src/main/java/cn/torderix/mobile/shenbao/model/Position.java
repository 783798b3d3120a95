package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

/**
 * Position object nested in AccountMainBean. No member is read yet.
 */
public class Position implements ABaseBean {

	public Position() {
	}

}
