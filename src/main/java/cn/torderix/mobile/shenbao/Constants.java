/*
 * Gathers app-wide constants: a broadcast action and its state codes, preference and cache key
 * names, fixed request values, default credentials and company code, display-type codes, item
 * sizes, and package/activity pairs for other apps. Nested V holds a timing interval. SPKey builds
 * per-phone preference keys by appending the phone string to private prefixes, and SMKey names
 * cache entries. Apart from the non-final display-type strings, nothing here can change at
 * runtime.
 */
package cn.torderix.mobile.shenbao;

/**
 * Constants
 * 
 */
public final class Constants {

	/** 广播接收 */
	public static final String HOME_LISTENER = "HOME_LISTENER";
	/**
	 * Broadcast type codes. Each state needs its own distinct value.
	 */
	public static final int TYPE_MAIN = 0; // 广播的类型，程序处在主页面
	public static final int TYPE_RESUME = 1; // 广播的类型，程序处在恢复
	public static final int TYPE_PAUSE = 2; // 广播的类型，程序处在后台
	public static final int TYPE_DESTROY = 3; // 广播的类型，程序处在关闭(销毁)

	/** 存储工具类名称 */
	public static final String COMMON_SP = "common_sp";

	/** 闪屏界面的activity */
	public static final String SPLASHACTIVITY = "cn.torderix.mobile.shenbao.ui.login.Splash";
	/** 登录界面的activity */
	public static final String LANDACTIVITY = "cn.torderix.mobile.shenbao.ui.login.LandActivity";

	/** 车牌号 时间 汉字编码 */
	public static final String CAR_NUM = "CAR_NO";
	public static final String FRAME_NUM = "FRAME_NUM";
	public static final String ENGINE_NUM = "ENGINE_NUM";
	public static final String VERIFICATIONCODE = "10001";
	public static final String OSTYPE = "1";
	public static final String OSTYPE_APP = "android";
	/**
	 * In SimpleDateFormat letters, MM is the month and mm the minute, and HH is the hour on a 0-23
	 * clock.
	 */
	public static final String DATAFORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String CHARACTER_SET = "utf-8";

	/** sharedPreference 存储值 */
	public static final String SP_PHONE = "phone";
	public static final String SP_USERINFO = "userInfo";
	public static final String ADD_APP_ALERT = "add_app_alert";
	public static final String FLOAT_WINDOW_ALERT = "float_window_alert";
	public static final String GIF_SERVICE_NAME = "gif_name";
	public static final String GIF_DOWNLOAD_FINISH = "gif_finish";

	/** 服务器地址是否自定义 true:自定义 false:用自带的地址 */
	public static final boolean CUSTOM_SERVER = false;

	/**
	 * 网络连接状态
	 */
	public static final int HTTP_FAULT = 0;
	public static final int HTTP_SUCCESS = 1;

	/** 用户名和密码 */
	public static final String DEFAULT_USERNAME = "sampleuser";
	public static final String DEFAULT_PASSWORD = "PASSWORD_PLACEHOLDER";
	/** 公司编码 */
	public static final String COMPANYCODE = "beiqishenbao";
	/**
	 * Holds the same value as COMPANYCODE under a separate name.
	 */
	public static final String DEFAULT_COMPANY_CODE = "beiqishenbao";
	/** 城市名和城市id */
	public static final String CITY_NAME = "checked_city";
	public static final String CITY_CODE = "checked_city_code";

	/** 应用类型 */
	public static final String APP_TYPE_DEFAULT = "0";
	public static final String APP_TYPE_OTHER = "1";

	/** 上传信息 */
	public static final String UPLOAD_MESSAGE = "upload";
	/***
	 * key值
	 * 
	 */
	public static final int KEY_CODE_BACK = 1;
	public static final int KEY_CODE_MENU = 2;

	public final static int ITEM_SIZE = 60;
	public final static int ITEM_SIZE_H = 50;
	public final static int ITEM_SIZE_POP = 80;

	/** 考拉是否在下载 */
	public static final String KAOLA_DOWNLOAD = "kaola_download";
	/** 考拉的包名和入口activity */
	public static final String KAOLA_USEURL = "com.edog;com.edog.activity.SplashActivity";

	/** 头条是否在下载 */
	public static final String TOUTIAO_DOWNLOAD = "toutiao_download";
	/**
	 * Like the other *_USEURL values, this is a package name and an activity class name joined by
	 * one semicolon, so splitting on ';' gives exactly two parts.
	 */
	public static final String TOUTIAO_USEURL = "com.ss.android.article.news;com.ss.android.article.news.activity.SplashActivity";

	/** UC浏览器是否在下载 */
	public static final String UC_DOWNLOAD = "uc_download";
	public static final String UC_USEURL = "com.UCMobile;com.UCMobile.main.UCMobile";

	/** 搜狗地图是否在下载 */
	public static final String SOGOU_DOWNLOAD = "sogou_download";
	public static final String SOGOU_USEURL = "com.sogou.map.android.sogounav;com.sogou.map.android.maps.SplashActivity";

	/** 展示样式分为 */
	public static String TYPE_HOME = "1";// 首页
	/**
	 * These display-type codes are static but not final, so any code can reassign them and later
	 * readers see the new value.
	 */
	public static String TYPE_WELCOME = "2";// 开机画面
	public static String TYPE_JUMP = "3";// 跳转
	public static String TYPE_ALL = "4";

	/**
	 * 60 * 1000 is computed as an int and widened to long, giving 60000.
	 */
	public static final class V {


		/** 固定时间点上传坐标间隔 */
		public static final long FIXED_POSITION_INTERVAL = 60 * 1000;

	}

	/**
	 * The prefixes are private, so code outside this class gets full keys only through the getters
	 * below.
	 */
	public static final class SPKey {

		/** 是否关联设备 */
		private static final String COMM_IS_UPLOAD_DEVICE = "_comm_is_update_device_";
		/** 最后一次上传坐标的时间戳 */
		private static final String COMM_LAST_UPLOAD_LOCATION_TIME = "_comm_last_upload_location_time_";
		/** 最后一次上传坐标 */
		private static final String COMM_LAST_POSITION_LAT = "_comm_last_position_lat_";
		private static final String COMM_LAST_POSITION_LNG = "_comm_last_position_lng_";

		/**
		 * Appends the phone unchanged: phone "123" gives "_comm_is_update_device_123", and a null
		 * phone gives the suffix "null" through string concatenation.
		 */
		public static final String getCommIsUploadDeviceKey(String phone) {
			return COMM_IS_UPLOAD_DEVICE + phone;
		}

		public static final String getLastUploadLocationTimeKey(String phone) {
			return COMM_LAST_UPLOAD_LOCATION_TIME + phone;
		}

		/**
		 * Latitude and longitude are stored under separate keys for each phone.
		 */
		public static final String getLastPositionLatKey(String phone) {
			return COMM_LAST_POSITION_LAT + phone;
		}

		public static final String getLastPositionLngKey(String phone) {
			return COMM_LAST_POSITION_LNG + phone;
		}

	}

	/**
	 * StorageManager的缓存key
	 */
	public static final class SMKey {


		/** 检车列表 */
		public static final String CHECKCAR_LIST_IMPL = "_checkcar_list_impl_";
		/** 车的具体位置 */
		public static final String LOCATION_CAR = "_location_car_";
		/** 车的位置 information */
		public static final String LOCATION_INFO = "_location_info_";

		/** weather 实时天气和天气预报 */
		public static final String WEATHER_INFO_CURRENT = "_weather_info_current_";
		public static final String WEATHER_INFO_FUTURE = "_weather_info_future_";

		/** 个人中心 */
		public static final String ACCOUNT_MAIN_IMPL = "_account_main_impl_";
		/** ad */
		public static final String ACCOUNT_AD_IMPL = "_account_ad_impl_";
		/** ad banner */
		public static final String ACCOUNT_AD_BANNER = "_account_ad_banner_";
		/** 消息服务中心 未读消息数 */
		public static final String MESSAGE_COUNT_IMPL = "_message_count_impl";

		/** 车贷id值 */
		public static final String CARLOAN_LOANID = "loan_id";

	}



}
