/*
 * Binds a car to a user account with the same fields BaseCarUpdateImpl sends: buy date, type id,
 * car number, engine and VIN. Every setter returns the BindCar interface for chaining. getData
 * casts the base class's result to a WhatSuccessBean.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.impl.ABaseImpl;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.BindCar;
import cn.torderix.mobile.shenbao.data.http.BindCarHttp;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;

public class BindCarImpl extends ABaseImpl implements BindCar {
	private MyApplication app;
	private BindCar http;

    @Override
    public WhatSuccessBean getData() throws Exception {
        // Throws ClassCastException on another result type; null is returned as is.
        WhatSuccessBean bean = (WhatSuccessBean)super.getData();
		return  bean;
    }

    public BindCarImpl(MyApplication app) {
		super();
		this.app = app;
		http = new BindCarHttp();
		// Runs after the delegate is created so the base class gets a non-null object.
		super.setImplements(http, null, null);
	}

	@Override
	public String getUsername() {
		return http.getUsername();
	}

	@Override
	public BindCar setUsername(String account) {
		http.setUsername(account);
		return this;
	}

	/**
	 * The long buy date is forwarded without conversion or checks.
	 */
	@Override
	public BindCar setBuyDate(long buyDate) {
		http.setBuyDate(buyDate);
		return this;
	}

	@Override
	public BindCar setTypeId(String typeId) {
		http.setTypeId(typeId);
		return this;
	}

	@Override
	public BindCar setCarNo(String carNo) {
		http.setCarNo(carNo);
		return this;
	}

	@Override
	public BindCar setEngine(String engine) {
		http.setEngine(engine);
		return this;
	}

	@Override
	public BindCar setVin(String vin) {
		http.setVin(vin);
		return this;
	}
}
