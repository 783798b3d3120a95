/*
 * Submits a rating for a shop's service: text contents, an overall evaluation and three
 * sub-ratings, all strings, plus the id and type of the rated record. getData() returns a
 * WhatSuccessBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

/**
 * 对4s保养 维修进行评分
 *
 */
public interface AppraiseSubmit extends AAWarehouseable, Username {
	/**
	 * These are the values for setType(int).
	 */
	public static final int TYPE_ASSISTANT = 2;
	public static final int TYPE_MAINTAIN = 3;
	public AppraiseSubmit setContents(String contents);
	public AppraiseSubmit setEvaluate(String evaluate);
	public AppraiseSubmit setEvaluateOne(String evaluateOne);
	public AppraiseSubmit setEvaluateTwo(String evaluateTwo);
	public AppraiseSubmit setEvaluateThree(String evaluateThree);
	public AppraiseSubmit setId(String id);
	public AppraiseSubmit setType(int type);
	public WhatSuccessBean getData() throws Exception;
	@Override
	public AppraiseSubmit setUsername(String username);
}
