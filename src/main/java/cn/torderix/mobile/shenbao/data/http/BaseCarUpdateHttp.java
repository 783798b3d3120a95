/*
 * Sends updated car details for a user, namely typeId, carNo, buyDate, engine and vin, and reads
 * the reply as a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.BaseCarUpdate;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class BaseCarUpdateHttp extends AAuLinkHttp implements BaseCarUpdate {
	@Key("typeId")
	private String typeId;
	@Key("carNo")
	private String carNo;
	/**
	 * buyDate is a long and is always in the body, as "0" when unset; the four string fields drop
	 * out while null.
	 */
	@Key("buyDate")
	private long buyDate;
	@Key("engine")
	private String engine;
	@Key("vin")
	private String vin;
	
	public BaseCarUpdateHttp() {
		super(ZURL.getBaseCarUpdate(), WhatSuccessResponse.class);
	}
	public BaseCarUpdateHttp(String username) {
		this();
		setUsername(username);
	}

	@Override
	public BaseCarUpdateHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Override
	public BaseCarUpdate setCarNo(String carNo) {
		this.carNo = carNo;
		return this;
	}

	@Override
	public BaseCarUpdate setBuyDate(long buyDate) {
		this.buyDate = buyDate;
		return this;
	}

	@Override
	public BaseCarUpdate setTypeId(String typeId) {
		this.typeId = typeId;
		return this;
	}

	@Override
	public BaseCarUpdate setEngine(String engine) {
		this.engine = engine;
		return this;
	}

	@Override
	public BaseCarUpdate setVin(String vin) {
		this.vin = vin;
		return this;
	}
}
