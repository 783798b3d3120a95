/*
 * Sends an update for a 4S shop id on behalf of a user and returns a WhatSuccessBean. The
 * two-argument constructor sets both values after this(). getData() is synchronized and casts the
 * inherited request() result to WhatSuccessResponse.
 */
package cn.torderix.mobile.shenbao.data.http;

import cn.torderix.mobile.shenbao.data.Most4SShopUpdate;
import cn.torderix.mobile.shenbao.model.WhatSuccessBean;
import cn.torderix.mobile.shenbao.zhttp.WhatSuccessResponse;
import cn.torderix.mobile.shenbao.zhttp.ZURL;

import com.google.api.client.util.Key;

public class Most4SShopUpdateHttp extends AAuLinkHttp implements
		Most4SShopUpdate {
	public Most4SShopUpdateHttp() {
		// The shop-update endpoint and WhatSuccessResponse.class set here determine what getData()
		// casts to.
		super(ZURL.getCar4sshopUpdate(), WhatSuccessResponse.class);
	}

	public Most4SShopUpdateHttp(String username, String id) {
		this();
		setUsername(username);
		setId(id);
	}

	@Override
	public Most4SShopUpdateHttp setUsername(String username) {
		super.setUsername(username);
		return this;
	}

	@Override
	public synchronized WhatSuccessBean getData() throws Exception {
		WhatSuccessResponse resp = (WhatSuccessResponse) request();
		return resp.getBean();
	}

	@Key("id")
	private String id;

	@Override
	public Most4SShopUpdateHttp setId(String id) {
		this.id = id;
		return this;
	}

}
