/*
 * Builds an appraisal submission. Setters for the overall evaluation, three numbered
 * sub-evaluations, free-text contents, type and id forward each value to the delegate and return
 * this for chaining. getData casts the base class's result to a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.AppraiseSubmit;
import cn.torderix.mobile.shenbao.data.http.AppraiseSubmitHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class AppraiseSubmitImpl extends ABaseImpl implements AppraiseSubmit {
	private MyApplication app;
	private AppraiseSubmit http;

	public AppraiseSubmitImpl(MyApplication app) {
		super();
		this.app = app;
		http = new AppraiseSubmitHttp();
		// The delegate must exist before this call, hence it is created on the line above.
		super.setImplements(http, null, null);
	}

	@Override
	public WhatSuccessBean getData()  throws Exception {
		// A result of another type throws ClassCastException; null passes through.
		WhatSuccessBean bean = (WhatSuccessBean) super.getData();
		return bean;
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public AppraiseSubmitImpl setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluate(String evaluate) {
		http.setEvaluate(evaluate);
		return this;
	}

	/**
	 * The three numbered evaluations are separate String values; none is validated or combined
	 * with the overall evaluation here.
	 */
	@Override
	public AppraiseSubmit setEvaluateOne(String evaluateOne) {
		http.setEvaluateOne(evaluateOne);
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluateTwo(String evaluateTwo) {
		http.setEvaluateTwo(evaluateTwo);
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluateThree(String evaluateThree) {
		http.setEvaluateThree(evaluateThree);
		return this;
	}

	@Override
	public AppraiseSubmit setContents(String contents) {
		http.setContents(contents);
		return this;
	}

	/**
	 * Type is an int and id a String, both passed through unchanged.
	 */
	@Override
	public AppraiseSubmit setType(int type) {
		http.setType(type);
		return this;
	}

	@Override
	public AppraiseSubmit setId(String id) {
		http.setId(id);
		return this;
	}
}
