package cn.torderix.mobile.shenbao.model;

import cn.brimetix.mobile.aulink.model.ABaseBean;

/**
 * One repair item in a list reply. No member is read yet.
 */
public class RepairItemBean implements ABaseBean {

	public RepairItemBean() {
	}

}
