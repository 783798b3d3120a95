/*
 * Submits an appraisal for a user and reads the reply as a WhatSuccessBean. The request carries an
 * overall evaluate value, three further evaluate fields, free-text contents, and the type and id
 * of the item being rated, all alongside username and companyCode.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.AppraiseSubmit;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class AppraiseSubmitHttp extends AAuLinkHttp implements AppraiseSubmit {
	@Key("evaluate")
	private String evaluate;
	@Key("evaluateOne")
	private String evaluateOne;
	@Key("evaluateTwo")
	private String evaluateTwo;
	@Key("evaluateThree")
	private String evaluateThree;
	@Key("contents")
	private String contents;
	/**
	 * type is the only primitive field here, so it is always sent, as "0" if unset; the string
	 * fields are dropped while null.
	 */
	@Key("type")
	private int type;
	@Key("id")
	private String id;
	public AppraiseSubmitHttp() {
		super(ZURL.getAppraiseSubmit(), WhatSuccessResponse.class);
	}
	public AppraiseSubmitHttp(String username) {
		this();
		setUsername(username);
	}

	@Override
	public AppraiseSubmitHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	/**
	 * Each setter returns this typed as AppraiseSubmit, so calls chain, for example
	 * setEvaluate(a).setContents(c).setId(id).
	 */
	@Override
	public AppraiseSubmit setEvaluate(String evaluate) {
		this.evaluate = evaluate;
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluateOne(String evaluateOne) {
		this.evaluateOne = evaluateOne;
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluateTwo(String evaluateTwo) {
		this.evaluateTwo = evaluateTwo;
		return this;
	}

	@Override
	public AppraiseSubmit setEvaluateThree(String evaluateThree) {
		this.evaluateThree = evaluateThree;
		return this;
	}

	@Override
	public AppraiseSubmit setContents(String contents) {
		this.contents = contents;
		return this;
	}

	@Override
	public AppraiseSubmit setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public AppraiseSubmit setId(String id) {
		this.id = id;
		return this;
	}

}
