/*
 * Response holding a list of MenuBean entries. Its accessors are named getBean and setBean, though
 * they read and write the beans field.
 */
package cn.torderix.mobile.shenbao.model.response;

import cn.torderix.mobile.shenbao.model.MenuBean;

import java.util.List;

/**
 * 其他app接口 返回
 */
public class OtherAppResponseModel extends ResponseBaseModel {
	/**
	 * 其他app
	 */
	private List<MenuBean> beans;

	public List<MenuBean> getBean() {
		return beans;
	}

	public void setBean(List<MenuBean> bean) {
		this.beans = bean;
	}

}
