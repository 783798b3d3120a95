/*
 * Hands out one shared instance per data interface. getInstance looks up the class name in a
 * static map. On a miss it builds the matching Impl with the given application, stores it and
 * returns it. Later calls for the same interface get that same object back, so whatever it keeps
 * from earlier setter calls reaches every caller. The app passed on the first call is the one the
 * instance holds, and later app arguments are ignored.
 */
package cn.torderix.mobile.shenbao.data.impl;

import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.data.Account;
import cn.torderix.mobile.shenbao.data.AccountAdBanner;
import cn.torderix.mobile.shenbao.data.AccountUpdate;
import cn.torderix.mobile.shenbao.data.AccountUploadDevice;
import cn.torderix.mobile.shenbao.data.AgentData;
import cn.torderix.mobile.shenbao.data.AppraiseQuery;
import cn.torderix.mobile.shenbao.data.AppraiseSubmit;
import cn.torderix.mobile.shenbao.data.AssistantSubmit;
import cn.torderix.mobile.shenbao.data.BaseCarUpdate;
import cn.torderix.mobile.shenbao.data.BindCar;
import cn.torderix.mobile.shenbao.data.Car4sShop;
import cn.torderix.mobile.shenbao.data.CarBaseMessage;
import cn.torderix.mobile.shenbao.data.CarModel;
import cn.torderix.mobile.shenbao.data.CheckCar;
import cn.torderix.mobile.shenbao.data.FeedBack;
import cn.torderix.mobile.shenbao.data.GetCoupon;
import cn.torderix.mobile.shenbao.data.GetSms;
import cn.torderix.mobile.shenbao.data.Insurance;
import cn.torderix.mobile.shenbao.data.InsuranceUpdate;
import cn.torderix.mobile.shenbao.data.Login;
import cn.torderix.mobile.shenbao.data.MainWeather;
import cn.torderix.mobile.shenbao.data.ModificationCar;
import cn.torderix.mobile.shenbao.data.Most4SShopUpdate;
import cn.torderix.mobile.shenbao.data.OtherAppAdd;
import cn.torderix.mobile.shenbao.data.PasswordUpdate;
import cn.torderix.mobile.shenbao.data.PrivilegeDetail;
import cn.torderix.mobile.shenbao.data.PushMessage;
import cn.torderix.mobile.shenbao.data.Regisnewuser;
import cn.torderix.mobile.shenbao.data.RepairItem;
import cn.torderix.mobile.shenbao.data.RepairOrders;
import cn.torderix.mobile.shenbao.data.RepairTime;
import cn.torderix.mobile.shenbao.data.UpLonAndLat;
import cn.torderix.mobile.shenbao.data.Version;
import cn.torderix.mobile.shenbao.data.ViolationQuery;
import cn.torderix.mobile.shenbao.data.WashCar;
import cn.torderix.mobile.shenbao.data.Weather;

import java.util.HashMap;
import java.util.Map;

public final class ImplementFactory {

	/**
	 * Keyed by the fully qualified interface name; for example, Login's name maps to the LoginImpl
	 * built on the first request. Because the map is public and static, any code can read, add or
	 * remove entries, and removing one makes the next call build a fresh instance.
	 */
	public static Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * The casts to T are unchecked because the map holds Object. They hold only while each branch
	 * below builds a class that implements the interface it tests.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends AAWarehouseable> T getInstance(Class<T> clazz,
			MyApplication app) {
		// On a hit the comparison chain is skipped entirely, and the erased cast performs no check
		// at this point.
		T w = (T) map.get(clazz.getName());
		// Null here means either a first request or an earlier request for an unlisted class,
		// which the put below stored as null.
		if (w == null) {
			// The branches compare Class objects by identity, so only the exact interface matches;
			// passing LoginImpl.class, for instance, falls through every branch.
			if (clazz == Account.class) {
				w = (T) new AccountImpl(app);
			} else if (clazz == Login.class) {
				w = (T) new LoginImpl(app);
			}else if (clazz == Weather.class) {
				w = (T) new WeatherImpl(app);
			}else if (clazz == AccountAdBanner.class) {
				w = (T) new AccountAdBannerImpl(app);
			}else if (clazz == PasswordUpdate.class) {
				w = (T) new PasswordUpdateImpl(app);
			}else if (clazz == AccountUpdate.class) {
				w = (T) new AccountUpdateImpl(app);
			}else if (clazz == FeedBack.class) {
				w = (T) new FeedBackImpl(app);
			}else if (clazz == CarBaseMessage.class) {
				w = (T) new CarBaseMessageImpl(app);
			}else if (clazz == PushMessage.class) {
				w = (T) new PushMessageImpl(app);
			}else if (clazz == BaseCarUpdate.class) {
				w = (T) new BaseCarUpdateImpl(app);
			}else if (clazz == InsuranceUpdate.class) {
				w = (T) new InsuranceUpdateImpl(app);
			}else if (clazz == Insurance.class) {
				w = (T) new InsuranceImpl(app);
			}else if (clazz == Car4sShop.class) {
				w = (T) new Car4sShopImpl(app);
			}else if (clazz == Most4SShopUpdate.class) {
				w = (T) new Most4SShopUpdateImpl(app);
			}else if (clazz == CarModel.class) {
				w = (T) new CarModelImpl(app);
			}else if (clazz == AppraiseSubmit.class) {
				w = (T) new AppraiseSubmitImpl(app);
			}else if (clazz == MainWeather.class) {
				w = (T) new MainWeatherImpl(app);
			}else if (clazz == PrivilegeDetail.class) {
				w = (T) new PrivilegeDetailImpl(app);
			}else if (clazz == Regisnewuser.class) {
				w = (T) new RegisnewuserImpl(app);
			}else if (clazz == AssistantSubmit.class) {
				w = (T) new AssistantSubmitImpl(app);
			}else if(clazz == GetSms.class){
				w = (T) new GetSmsImpl(app);
			}else if(clazz == BindCar.class){
				w = (T) new BindCarImpl(app);
			}else if(clazz == OtherAppAdd.class){
				w = (T) new OtherAppAddImpl(app);
			}else if(clazz == ViolationQuery.class){
				w = (T) new ViolationQueryImpl(app);
			}else if(clazz == AgentData.class){
				w = (T) new AgentDataImpl(app);
			}else  if(clazz == AppraiseQuery.class){
				w = (T) new AppraiseQueryImpl(app);
			}else if(clazz == AccountUploadDevice.class){
				w = (T) new AccountUploadDeviceImpl(app);
			}else if(clazz == Version.class){
				w = (T) new VersionImpl(app);
			}else if(clazz == RepairItem.class){
				w = (T) new RepairItemImpl(app);
			}else if(clazz == RepairTime.class){
				w = (T) new RepairTimeImpl(app);
			}else if(clazz == RepairOrders.class){
				w = (T) new RepairOrdersImpl(app);
			}else if(clazz == WashCar.class){
				w = (T) new WashCarImpl(app);
			}else if(clazz == GetCoupon.class){
				w = (T) new GetCouponImpl(app);
			}else if(clazz == CheckCar.class){
				w = (T) new CheckCarImpl(app);
			}else if(clazz == ModificationCar.class){
				w = (T) new ModificationCarImpl(app);
			}else if(clazz == UpLonAndLat.class){
				w = (T) new UpLonAndLatImpl(app);
			}
			// Even a null result is stored, so an unlisted class gets null on every call and
			// reruns the whole chain each time. A new interface needs its own branch above, or
			// callers receive null.
			map.put(clazz.getName(), w);
		}
		// This can be null when no branch matched, so callers must not assume an instance.
		return w;
	}

}
