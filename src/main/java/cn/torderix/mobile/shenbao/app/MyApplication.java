/*
 * Sets up process-wide state when the app starts: it stores a static instance, initialises data
 * controls, preferences, the activity manager, the map SDK, the JPush library and the IoC
 * container, then queues a push alias registration and creates an image cache folder. Other code
 * reaches the preferences, activity manager and user bean through getInstance(). mHandler and
 * mAliasCallback form a retry loop: the alias is posted to the handler and sent to the push
 * service, and after a timeout result it is posted again. The class also has a crash handler that
 * shows a toast and kills the process, and a home-key watcher that broadcasts a dismiss command
 * and starts HOMEService.
 */
package cn.torderix.mobile.shenbao.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.service.HOMEService;
import cn.torderix.mobile.shenbao.utils.ExampleUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.pc.ioc.app.Ioc;
import com.android.pc.ioc.event.util.HomeWatcherEvent;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.util.Set;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {

	/**
	 * PHONE_DISMISS and PHONE_SHOW are the values sendKey puts in the broadcast's "flag" extra.
	 */
	public static boolean IS_USB = false;
	//通过判断控制器 按钮按下后 分别发送不同指令
	public static final int PHONE_DISMISS = 0;
	public static final int PHONE_SHOW = 1;

	/**
	 * Stays null until onCreate runs, so getInstance() returns null before then.
	 */
	private static MyApplication instance;
	public static final String TAG = "CrashHandler";
	//发送不同标记时设置 true false
	public boolean IS_HOME = false;
	//判断是否登录
	public boolean IS_LOGIN = false;
	public boolean IS_PHONE = false;
	public boolean IS_FIRST = true;
	/**
	 * These are the message codes mHandler handles; a MSG_SET_TAGS message is accepted but does
	 * nothing.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	/**
	 * This path is relative to the root of external storage.
	 */
	private final String DISK_CACHE_PATH = "/cltx/phonelink/image_web_cache";
	private Context context;
	// 系统默认的exception处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private ActivityManager activityManager;
	private DataPreferences dp;
	public UserMessageBean bean;
	/** The HomeWatcherEvent Object */
	private HomeWatcherEvent homeWatcherEvent;
	
	public static MyApplication getInstance(){
		return instance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		/** Initialize the instance */
		instance = MyApplication.this;
		context = getApplicationContext();
		/** Initialize the data controls */
		AADataControls.initialize(this);
		/** Open the data preferences */
		dp = DataPreferences.getInstance(this, null);
		/** Open the activity manager */
		activityManager = ActivityManager.getInstance();
		// 在线记录 (BasePushActivity, Splash 与 LandActivity 之外的界面)
		bean = new UserMessageBean();
		// 初始化百度地图sdk
		SDKInitializer.initialize(this);
		// 极光推送注册
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		
		Ioc.getIoc().init(this);
		setAlias();
		WebImageCache();
	}
	public void WebImageCache() {
		// 判断SDCard是否存在
		boolean sdCardExist = android.os.Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		// 获取SD卡根目录
		File sdPath = Environment.getExternalStorageDirectory();
		// The folder is made only when storage is mounted and its root is writable; otherwise
		// nothing is created and nothing is reported.
		if (sdCardExist && sdPath.canWrite()) {
			String path = sdPath.getPath().toString();
			String cachePath = path + DISK_CACHE_PATH;
			File cacheDir = new File(cachePath);
			if (cacheDir.exists() == false) {
				// The result of mkdirs is ignored, so a failed create passes silently.
				cacheDir.mkdirs();
			}
		}
	}
	public DataPreferences getDataPreferences() {
		return dp;
	}

	public void setDataPreferences(DataPreferences dp) {
		this.dp = dp;
	}
	
	public ActivityManager getActivityManager() {
		return activityManager;
	}
	
	public UserMessageBean getBean() {
		return bean;
	}
	
	public void setBean(UserMessageBean bean) {
		this.bean = bean;
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only when ex is null, so any real throwable leads to the
		// sleep and kill branch. A null throwable goes to the default handler if one is set, and
		// otherwise also ends up in the kill branch.
		if (!handleException(ex) && mDefaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// Sleep一会后结束程序
			// 来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
			try {
				// The 3000 ms pause gives the toast thread time to show its message before the
				// process dies.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 自定义错误处理,显示提示信息.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 * */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// A Toast needs a Looper, so this thread prepares one and loops. Looper.loop() never
		// returns, and the thread ends only when the process is killed.
		new Thread() {
			public void run() {
				Looper.prepare();
				Toast.makeText(context, "抱歉，程序异常错误，即将退出应用！", Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();
		return true;
	}
	
	/** Open and start the home key watcher */
	public void startWatch() {
		/** 开启home监听 */
		if (homeWatcherEvent == null) {
			homeWatcherEvent = new HomeWatcherEvent(this);
		}
		homeWatcherEvent.setOnHomePressedListener(new HomeWatcherEvent.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				sendKey(PHONE_DISMISS);
				IS_HOME = true;
				startService(new Intent(MyApplication.this,HOMEService.class));
			}
			@Override
			public void onHomeLongPressed() {
				sendKey(PHONE_DISMISS);
				IS_HOME = true;
				startService(new Intent(MyApplication.this,HOMEService.class));
			}
		});
		// Whether watching is on comes from the HOME_LISTENER preference, which defaults to true.
		homeWatcherEvent.startWatch(dp.getBoolean(Constants.HOME_LISTENER, true));
	}
	/** Stop the home key watcher */
	public void stopWatch() {
		try {
			// If this runs before startWatch, homeWatcherEvent is null and the
			// NullPointerException is caught and logged here.
			homeWatcherEvent.stopWatch();
		} catch (Exception e) {
			Log.v("debug", "stopWatch has an exception");
		}
	}
	/**
	 * sendKey:发送控制指令
	 */
	public void sendKey(int key_id) {
		// Receivers of this action read the int "flag" extra, which is PHONE_DISMISS or
		// PHONE_SHOW.
		Intent intent = new Intent("com.phonelink.datacommunication.controlshow");
		intent.putExtra("flag",key_id);
		sendBroadcast(intent);
	}
	/**
	 * 设置别名
	 */
	private void setAlias(){
		// The alias comes from a string resource and goes through mHandler, so the first attempt
		// and each retry follow the same path.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, getString(R.string.jpush_alias)));
	}
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Tags are passed as null, so only the alias is set, and mAliasCallback gets the
				// result.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;
			case MSG_SET_TAGS:
				break;
			}
		}
	};
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				break;

			// Code 6002 is a timeout. The alias is posted again after 1000 * 60 = 60000 ms, but
			// only if the network is connected. Every further timeout posts it again.
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
			}

			// Every result, including success, is shown to the user as a toast.
			ExampleUtil.showToast(logs, getApplicationContext());
		}
	};
}
