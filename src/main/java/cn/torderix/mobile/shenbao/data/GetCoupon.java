/*
 * Coupon claim: set the coupon id and one of the TYPE_ string codes, then getData() returns the
 * CouponBean and may throw.
 */
package cn.torderix.mobile.shenbao.data;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.model.CouponBean;

/**
 * 领取优惠券
 */
public interface GetCoupon extends AAWarehouseable, Username {
	/**
	 * String codes for setType.
	 */
	public static final String TYPE_WASH_CAR = "1";
	public static final String TYPE_CHECK = "2";
	
	public GetCoupon setId(String id);
	public GetCoupon setType(String type);
	public CouponBean getData() throws Exception;
	@Override
	public GetCoupon setUsername(String username);
}
