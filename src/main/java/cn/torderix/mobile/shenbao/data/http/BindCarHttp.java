/*
 * Binds a car to a user using the same car fields as the update request, sent under the bind
 * request code, and reads the reply as a WhatSuccessBean. The six-argument constructor fills every
 * field in one step.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.BindCar;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class BindCarHttp extends AAuLinkHttp implements BindCar {
	/**
	 * setUsername writes the inherited field, not this one, which stays null. getMapParams skips
	 * it, and the inherited value supplies "username".
	 */
	@Key("username")
	private String username;
	@Key("buyDate")
	private long buyDate;
	@Key("typeId")
	private String typeId;
	@Key("carNo")
	private String carNo;
	@Key("engine")
	private String engine;
	@Key("vin")
	private String vin;
	
	public BindCarHttp() {
		super(ZURL.getBindCar(), WhatSuccessResponse.class);
	}
	public BindCarHttp(String username,
			long buyDate,
			String typeId,
			String carNo,
			String engine,
			String vin) {
		this();
		setBuyDate(buyDate);
		setTypeId(typeId);
		setCarNo(carNo);
		setEngine(engine);
		setVin(vin);
		// setUsername comes last, but the order does not matter: each setter writes a separate
		// field and nothing is sent until getData.
		setUsername(username);
	}
	
	@Override
	public BindCarHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public BindCar setBuyDate(long buyDate) {
		this.buyDate = buyDate;
		return this;
	}
	@Override
	public BindCar setTypeId(String typeId) {
		this.typeId = typeId;
		return this;
	}
	@Override
	public BindCar setCarNo(String carNo) {
		this.carNo = carNo;
		return this;
	}
	@Override
	public BindCar setEngine(String engine) {
		this.engine = engine;
		return this;
	}
	@Override
	public BindCar setVin(String vin) {
		this.vin = vin;
		return this;
	}
	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}
}
