/*
 * Builds the backend addresses and holds the fixed request codes the client sends to the server.
 * The three URL getters each join the host chosen by host() with a fixed path. The many code
 * getters each return one string constant and read nothing else. The host can be swapped through
 * the system property shenbao.server.host, which is copied into a public field once, when the
 * class is initialised, and then consulted on every URL call.
 */
package cn.torderix.mobile.shenbao.zhttp;

import cn.brimetix.api.client.http.BrimetixGenericUrl;

/**
 * 需要传输的URL地址
 * 
 * 
 */
public class ZURL extends BrimetixGenericUrl {

	/**
	 * 正式发布的服务器
	 */
	private static final String CLOUD_HOST="http://api.carcloud.example:8086/";
	/**
	 * 请求数据主入口
	 */
	private static final String CLOUD_URL = "baicapp/baicController/execute.do";
	/**
	 * 文件上传数据主入口
	 */
	private static final String CLOUD_UPDATE = "baicapp/baicController/upload.do";

	/**
	 * 主动上传用户数据的入口
	 */
	private static final String CLOUD_UPDATE_MESSAGE = "baicapp/baicController/baicOperationData.do";

	/**
	 * 获取主入口
	 * 
	 * @return
	 */
	public static String getUrl() {
		// The join is plain string concatenation and adds no separator. The host must therefore
		// end with a slash, because none of the path constants starts with one.
		return host() + CLOUD_URL;
	}

	/**
	 * 上传数据主入口
	 * 
	 * @return
	 */
	public static String getUpdateUrl() {
		// Uses the same host() as getUrl. Overriding the host therefore moves uploads and ordinary
		// requests to the new server together.
		return host() + CLOUD_UPDATE;
	}

	public static String getUserMessageUrl() {
		// Like the other two URL getters, it calls host() every time instead of caching the
		// result. A later assignment to CUSTOM_SERVER_HOST therefore changes the next URL built.
		return host() + CLOUD_UPDATE_MESSAGE;
	}

	/**
	 * 服务端接口CODE ，统一编号
	 */
	/**
	 * 临时测试令牌
	 */
	public static String TOKEN = "10001";

	/**
	 * 服务器地址: the system property "shenbao.server.host" (e.g. "http://127.0.0.1:8086/"); when
	 * set, it replaces CLOUD_HOST.
	 */
	public static String CUSTOM_SERVER_HOST = System.getProperty("shenbao.server.host");

	/**
	 * The system property is read into CUSTOM_SERVER_HOST only once, at class initialisation.
	 * Changing the property afterwards has no effect, but assigning the public field does.
	 */
	private static String host() {
		// Only null selects the built-in CLOUD_HOST. An empty string is not null, so it would be
		// used as the host and the getters would return just the bare path.
		return CUSTOM_SERVER_HOST != null ? CUSTOM_SERVER_HOST : CLOUD_HOST;
	}

	/**
	 * 登陆code
	 */
	private static final String CODE_LOGIN = "C1000";

	/**
	 * 获取Device code
	 */
	private static final String CODE_DEVICE = "C1001";
	/**
	 * 获取天气预报Device code
	 */
	private static final String CODE_WEATHER = "C1002";

	/**
	 * 城市列表
	 */
	private static final String CODE_CITY_ITEM = "C1003";
	/**
	 * 重置密码 code
	 */
	private static final String CODE_PASSWORD_UPDATE = "C1004";
	/**
	 * 意见反馈 code
	 */
	private static final String CODE_FEED_BACK = "C1005";
	/**
	 * 获取账户 code
	 */
	private static final String CODE_ACCOUNT_BASE = "C1006";
	/**
	 * 修改账户 code
	 */
	private static final String CODE_ACCOUNT_UPDATE = "C1007";
	/**
	 * 获取车辆信息 code
	 */
	private static final String CODE_CAR_BASE_MESSAGE = "C1008";
	/**
	 * 获取保险信息 code
	 */
	private static final String CODE_INSURANCE = "C1009";
	/**
	 * 保存保险 C1010
	 */
	private static final String CODE_INSURANCE_UPDATE = "C1010";
	/**
	 * 保存车辆信息 C1017
	 */
	private static final String CODE_CAR_BASE_UPDATE = "C1017";
	/**
	 * 推送消息 C1013
	 */
	private static final String CODE_PUSH_MESSAGE = "C1013";
	/**
	 * 获取4s店信息
	 */
	private static final String CODE_CAR_4S_SHOP = "C1015";
	/**
	 * 保存4s店信息
	 */
	private static final String CODE_CAR_4S_SHOP_UPDATE = "C1011";
	/**
	 * 广告信息
	 */
	private static final String CODE_AD = "C1016";
	/**
	 * 首页天气预报
	 */
	private static final String CODE_MAIN_WEATHER = "C1019";
	/**
	 * 注册用户
	 */
	private static final String CODE_REGISNEWUSER = "C1024";
	
	/**
	 * 车型配置
	 */
	private static final String CODE_CAR_MODEL="C1022";
	/**
	 * 上传用户信息
	 */
	private static final String CODE_UPLOAD_USER_MESSAGE="C1099";
	/**
	 * 绑定车辆信息
	 * */
	private static final String CODE_BINDCAR = "C1017";
	/**
	 * 激活获取验证码的接口
	 * */
	private static final String CODE_GETSMS = "C1018";
	/**
	 * 提交领取服务资格
	 * */
	private static final String CODE_ASSISTANT_SUBMIT = "C1020";
	/**
	 * 代理接口
	 */
	private static final String CODE_AGENT_GET ="C1032";
	/**
	 * 评价查询
	 * */
	private static final String CODE_APPRAISE_QUERY = "C1023";
	/**
	 * 评价提交
	 * */
	private static final String CODE_APPRAISE_SUBMIT = "C1021";
	/**
	 * 车辆违章查询
	 */
	private static final String CODE_VIOLATION = "C1012";
	/**
	 * 更改版本号
	 */
	private static final String CODE_VERSION = "C1030";
	/**
	 * 维修项目列表
	 */
	private static final String CODE_REPAIR_ITEM = "C1026";
	/**
	 * 维修时间列表
	 */
	private static final String CODE_REPAIR_TIME = "C1027";
	/**
	 * 维修订单提交
	 */
	private static final String CODE_REPAIR_ORDERS = "C1028";
	/**
	 * 除本项目之外其他app调用接口
	 */
	private static final String CODE_OTHER_APP_ADD = "C1029";
	/**
	 * 获取额外车辆配置的接口
	 */
	private static final String CODE_MODIFICATION_CAR="C1034";
	/**
	 * 车辆维修尾气检测门店列表
	 */
	private static final String CODE_CHECK_CAR		 = "C1036";
	/**
	 * 点击首页广告,领取优惠券
	 */
	private static final String CODE_GET_COUPON		 = "C1037";
	/**
	 * 获取优惠券详细信息
	 */
	private static final String CODE_PRIVILEGE_DETAIL= "C1038";
	/**
	 * 呼叫中心
	 */
	private static final String CODE_CALL_CENTER = "C1039";
	
	/**
	 * 洗车
	 */
	private static final String CODE_WASH_CAR		= "C1035";
	/**
     * 用户登陆
     * @return
     */
    public static String getLoginCode() {
        // Returns the login code "C1000". Like every code getter in this class, it needs no
        // instance and reads no mutable state, so the value is fixed for the life of the process.
        return CODE_LOGIN;
    }
    /**
     * 获取设备获取
     * @return
     */
    public static String getDevice() {
        return CODE_DEVICE;
    }
    
    /**
     * 获取用户基本信息
     * @return
     */
    public static String getAccount() {
        return CODE_ACCOUNT_BASE;
    }
    
    /**
     * 首页滚动条
     * @return
     */
    public static String getAD() {
        return CODE_AD;
    }
    
    /**
     * 详细位置信息上传
     * @return
     */
    public static String getUplonandlat() {
        return CODE_CALL_CENTER;
    }
    
    /**
     * 获取天气预报
     * 
     * @return
     */
    public static String getWeahter() {
        // Returns "C1002". The home-page weather code from getMainWeather is a separate constant,
        // "C1019", so the two must not be swapped.
        return CODE_WEATHER;
    }
    /**
     * 密码重置 
     * @return
     */
    public static String getPasswordUpdate(){
        return CODE_PASSWORD_UPDATE;
    }
    
    /**
     * 用户信息保存
     * @return
     */
    public static String getAccountUpdate(){
        return CODE_ACCOUNT_UPDATE;
    }
    
    /**
     * 获取车辆基本信息
     * @return
     */
    public static String getCarMessage(){
        // Returns "C1008", the same constant that getCarBase returns.
        return CODE_CAR_BASE_MESSAGE;
    }
    
    /**
     * 推送消息提交
     * @return
     */
    public static String getPushMessage(){
        return CODE_PUSH_MESSAGE;
    }
    
    /**
     * 意见反馈
     * @return
     */
    public static String getFeedBack() {
        return CODE_FEED_BACK;
    }
    
    /**
     * 车辆基本信息获取
     * @return
     */
    public static String getCarBase() {
        // Returns the same constant as getCarMessage, so either method yields "C1008".
        return CODE_CAR_BASE_MESSAGE;
    }
    /**
     * 随机获取城市集合
     * @return
     */
    public static String getCityItem() {
        return CODE_CITY_ITEM;
    }
	/**
	 * 保存车辆基本信息
	 * 
	 * @return
	 */
	public static String getBaseCarUpdate() {
		return CODE_CAR_BASE_UPDATE;
	}
	/**
	 * 保存保险信息
	 * @return
	 */
	public static String getInsuranceUpdate(){
	    // Saving insurance uses "C1010", while reading it goes through getInsurance with "C1009".
	    return CODE_INSURANCE_UPDATE;
	}
	/**
	 * 获取保险信息
	 * @return
	 */
	public static String getInsurance() {
	    return CODE_INSURANCE;
	}
	/**
	 * 首页天气预报
	 * @return
	 */
	public static String getMainWeather() {
	    return CODE_MAIN_WEATHER;
	}
	
	/**
	 * 新用户注册
	 * @return
	 */
	public static String getRegisnewuser(){
	    return CODE_REGISNEWUSER;
	}
	
	/**
	 * 4s店信息获取
	 * @return
	 */
	public static String getCar4sshop(){
	    return CODE_CAR_4S_SHOP;
	}
	
	/**
	 * 4s店信息保存
	 * @return
	 */
	public static String getCar4sshopUpdate(){
	    // The save code "C1011" and the fetch code "C1015" returned by getCar4sshop are not
	    // adjacent numbers. Neither can be derived from the other.
	    return CODE_CAR_4S_SHOP_UPDATE;
	}
	
	/**
	 * 车型配置
	 * @return
	 */
	public static String getCarModel(){
	    return CODE_CAR_MODEL;
	}
	
	/**
	 * 邀请好友,激活车辆功能
	 * */
	public static String getBindCar(){
		return CODE_BINDCAR;
	}
	/**
	 * 获取验证码的接口
	 */
	public static String getGetSms(){
		return CODE_GETSMS;
	}
	/**
	 * 提交领取服务资格
	 */
	public static String getAssistantSubmit(){
		// Returns "C1020" for submitting the service claim.
		return CODE_ASSISTANT_SUBMIT;
	}
	
	public static String getOtherAppAdd(){
		return CODE_OTHER_APP_ADD;
	}
	
	/**
	 * 车辆违章查询
	 */
	public static String getViolation(){
		return CODE_VIOLATION;
	}
	/**
	 * 代理接口
	 * @return
	 */
	public static String getAgent(){
		return CODE_AGENT_GET;
	}
	/**
	 * 版本号更改
	 */
	public static String getVersion(){
		return CODE_VERSION;
	}
	/**
	 * 获取评价
	 * */
	public static String getAppraiseQuery(){
		return CODE_APPRAISE_QUERY;
	}
	/**
	 * 提交评价
	 * */
	public static String getAppraiseSubmit(){
		return CODE_APPRAISE_SUBMIT;
	}
	/**
	 * 维修项目列表
	 */
	public static String getRepairItem(){
		return CODE_REPAIR_ITEM;
	}
	/**
	 * 维修时间列表
	 */
	public static String getRepairTime(){
		return CODE_REPAIR_TIME;
	}
	/**
	 * 提交订单
	 */
	public static String getRepairOrders(){
		// Returns "C1028" for submitting an order. The item and time lists that feed an order come
		// from getRepairItem ("C1026") and getRepairTime ("C1027").
		return CODE_REPAIR_ORDERS;
	}
	
	/**
	 * 获取额外车辆配置的接口
	 * @return
	 */
	public static String getModificationCar(){
	    return CODE_MODIFICATION_CAR;
	}
	
	/**
	 * 洗车门店列表
	 * @return
	 */
	public static String getWashCarShops(){
	    // Returns "C1035".
	    return CODE_WASH_CAR;
	}
	
	/**
	 * 点击首页广告,领取优惠券
	 * @return
	 */
	public static String getCoupon(){
		return CODE_GET_COUPON;
	}
	
	/**
	 * 优惠券详细信息
	 * @return
	 */
	public static String getPrivilegeDetail(){
		return CODE_PRIVILEGE_DETAIL;
	}
	
	/**
	 * 车辆维修尾气检测门店列表
	 * @return
	 */
	public static String getCheckCarShops(){
	    // Returns "C1036". The wash shop list uses getWashCarShops with "C1035".
	    return CODE_CHECK_CAR;
	}
	
	/**
	 * 上传客户端信息
	 * @return
	 */
	public static String getUploadUserMessage(){
		// Returns the code string "C1099" only. The full address for this kind of upload comes
		// separately from getUserMessageUrl, so callers needing both must call each.
		return CODE_UPLOAD_USER_MESSAGE;
	}
	/**
	 * The already-encoded URL goes straight to BrimetixGenericUrl. The static getters above do not
	 * depend on any instance.
	 */
	public ZURL(String encodedUrl) {
		super(encodedUrl);

	}
}
