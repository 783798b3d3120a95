/*
 * Updates a user's insurance entry with a name, items, a date and an end date, and returns a
 * WhatSuccessBean. The five-argument constructor fills every field through the setters after
 * this(). getData() is synchronized and casts the inherited request() result to
 * WhatSuccessResponse.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.InsuranceUpdate;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class InsuranceUpdateHttp extends AAuLinkHttp implements InsuranceUpdate {

	/**
	 * 保险名字
	 */
	@Key("name")
	private String name;

	public InsuranceUpdateHttp() {
		// WhatSuccessResponse.class given here is what getData()'s cast relies on.
		super(ZURL.getInsuranceUpdate(), WhatSuccessResponse.class);
	}

	/**
	 * The arguments arrive as username, name, date, items, dateEnd. Both dates are longs whose
	 * unit is fixed by the caller and never converted here.
	 */
	public InsuranceUpdateHttp(String username, String name, long date,
			String items,long dateEnd) {
		this();
		this.setUsername(username);
		this.setItems(items);
		this.setName(name);
		this.setDate(date);
		this.setDateEnd(dateEnd);
	}

	@Override
	public InsuranceUpdateHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public InsuranceUpdateHttp setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * 时间
	 */
	@Key("date")
	private long date;

	@Override
	public InsuranceUpdateHttp setDate(long date) {
		this.date = date;
		return this;
	}

	@Key("items")
	private String items;

	@Override
	public InsuranceUpdateHttp setItems(String items) {
		this.items = items;
		return this;
	}

	/**有效期*/
	@Key("dateEnd")
	private long dateEnd;

	/**
	 * Returns the interface rather than InsuranceUpdateHttp, so calls chained after it only reach
	 * InsuranceUpdate methods.
	 */
	@Override
	public InsuranceUpdate setDateEnd(long dateEnd) {
		this.dateEnd = dateEnd;
		return this;
	}
}
