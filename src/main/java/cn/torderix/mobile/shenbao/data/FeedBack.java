/*
 * Feedback submission carrying the suggestion text and a contact phone. getData() returns a
 * WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 意见反馈
 *
 */
public interface FeedBack extends AAWarehouseable, Username {
	public FeedBack setSuggestions(String suggestions);
	public FeedBack setPhone(String phone);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public FeedBack setUsername(String username);
}
