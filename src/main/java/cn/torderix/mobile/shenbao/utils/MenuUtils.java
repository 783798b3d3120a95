/*
 * Builds the MenuBean entries for the app's menus and launches whatever a tapped entry points to.
 * The private initBeans rebuilds every shared static bean, reading download URLs and the user name
 * from the application's data preferences; initMenus and initHMenus call it before inserting beans
 * at fixed positions in the caller's list. openApp switches on the bean type to start an internal
 * activity by class name, open a page through a web activity with url and title extras, fire a
 * system action, or launch another package's launcher activity once isAppExist finds it, offering
 * a download when it is missing. installApp copies an APK from assets to external storage and
 * hands it to the package installer.
 */
package cn.torderix.mobile.shenbao.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.model.MenuBean;
import cn.torderix.mobile.shenbao.service.BackGroundService;
import cn.torderix.mobile.shenbao.service.TimeService;
import cn.torderix.mobile.shenbao.ui.home.MainMenuAddActivity;
import cn.torderix.mobile.shenbao.ui.mycustom.DownloadApk;

import com.android.pc.util.GpsExchangeUtils;
import com.android.pc.util.Handler_CheXingYi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Holds no instance state: every bean lives in a static field that initBeans overwrites with a new
 * object on each call.
 */
public class MenuUtils {
	private static MenuBean ucBean;
	private static MenuBean sogouBean;
	private static MenuBean kaolaBean;
	private static MenuBean driveBean;
	private static MenuBean weatherBean;
	private static MenuBean ruleBean;
	private static MenuBean shopBean;
	private static MenuBean assistantBean;
	/**
	 * Constructing an instance only refreshes the static beans, the same as calling either list
	 * builder.
	 */
	public MenuUtils() {
		super();
		initBeans();
	}
    /**
     * 待机项目初始化
     */
    public static List<MenuBean> initMenus(List<MenuBean> menuList) {
    	 // Rebuilding first means the beans carry the current download URLs and user name from
    	 // preferences. A list built by an earlier call keeps its old bean objects, because
    	 // initBeans assigns new objects rather than changing the old ones.
    	 initBeans();
	     // Each insert grows the list by one, so the next index is always valid whatever the
	     // starting size. Entries already in the list end up after the eleven new ones: a list [A]
	     // becomes [web, localPhone, …, maintain, A].
	     menuList.add(0,webBean);
	     menuList.add(1,localPhoneBean);
	     menuList.add(2,shopBean);
	     menuList.add(3,serviceBean);
	     menuList.add(4,driveBean);
	     menuList.add(5,ruleBean);
	     menuList.add(6,toutiaoBean);
	     menuList.add(7,kaolaBean);
	     menuList.add(8,sogouBean);
	     menuList.add(9,washCarBean);
	     menuList.add(10,maintainBean);
	    return menuList;

    }
    
    /**
     * 横屏桌面项目初始化
     */
    public static List<MenuBean> initHMenus(List<MenuBean> menuList) {
   	 initBeans();
   	 // Same insertion scheme as initMenus, with a different set and order of eleven beans for the
   	 // landscape desktop.
   	 menuList.add(0,sogouBean);
	     menuList.add(1,musicBean);
	     menuList.add(2,kaolaBean);
	     menuList.add(3,serviceBean);
	     menuList.add(4,phoneBean);
	     menuList.add(5,weatherBean);
	     menuList.add(6,ucBean);
	     menuList.add(7,assistantBean);
	     menuList.add(8,ruleBean);
	     menuList.add(9,shopBean);
	     menuList.add(10,webBean);

	    return menuList;

   }
    
    
    /**
     * pop项目初始化
     */
    public static List<MenuBean> initPopMenus(List<MenuBean> menuList) {
    	 // Builds its own local beans instead of using the static fields, so it neither calls
    	 // initBeans nor reads preferences. Three beans are inserted at positions 0 to 2, ahead of
    	 // any existing entries.
    	 MenuBean bean = new MenuBean();
	     bean.setName("礼宾客服");
	     bean.setDrawable("2130837748");
	     bean.setIsDefault(true);
	     bean.setClassName("cn.torderix.mobile.shenbao.ui.customerService.CustomerServiceActivity");
	     bean.setType(MenuBean.TYPE_ACTIVITY);
	     
	     MenuBean ruleBean = new MenuBean();
	     ruleBean.setDrawable("2130837781");
	     ruleBean.setName("违章查询");
	     ruleBean.setIsDefault(true);
	     ruleBean.setClassName("cn.torderix.mobile.shenbao.ui.regulation.ViolationActivity");
	     ruleBean.setType(MenuBean.TYPE_ACTIVITY);
	     
	     MenuBean assistantBean = new MenuBean();
	     assistantBean.setDrawable("2130837720");
	     assistantBean.setName("车辆救援");
	     assistantBean.setIsDefault(true);
	     assistantBean.setClassName("cn.torderix.mobile.shenbao.ui.assistance.VehicleRescueActivity");
	     assistantBean.setType(MenuBean.TYPE_ACTIVITY);
	     
	     MenuBean weatherBean = new MenuBean();
	     weatherBean.setDrawable("2130837791");
	     weatherBean.setName("出行天气");
	     weatherBean.setIsDefault(true);
	     weatherBean.setClassName("cn.torderix.mobile.shenbao.ui.weather.WeatherActivity");
	     weatherBean.setType(MenuBean.TYPE_ACTIVITY);
	     
	     menuList.add(0,bean);
	     menuList.add(1, ruleBean);
	     menuList.add(2, weatherBean);
	    return menuList;

   }
    
    /**
     * 判断应用是否已安装
     * 
     * @param bean
     * @param context
     * @return
     */
    public static boolean isAppExist(MenuBean bean,Context context) {
	// Matches the bean against every launcher activity the PackageManager reports and returns true
	// when one has both the same activity class name and the same package name. A null class name
	// returns false without querying.
	String className = bean.getClassName();
	String beanPackageName = bean.getPackageName();
	boolean exe = false;
	if(className!=null){
	PackageManager pManager = context.getPackageManager();

	    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    List<ResolveInfo> appList = pManager.queryIntentActivities(
		    mainIntent, PackageManager.GET_ACTIVITIES);
	    Collections.sort(appList,
		    new ResolveInfo.DisplayNameComparator(pManager));
	    // The loop keeps going after a match, and exe is never reset, so one matching entry is
	    // enough for true.
	    for (ResolveInfo reInfo : appList) {
		String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
		String packageName = reInfo.activityInfo.packageName; // 获得应用程序的包名
		if (className.equals(activityName)&&beanPackageName.equals(packageName) ) {
		    exe = true;
		}
	    }
	}
	return exe;
    }
    
    /**
     * 安装app
     * 
     * @param bean
     * @param context
     */
    public static void installApp(MenuBean bean,Context context){
		  // The bean's program URL serves as both the asset name and the file name in this
		  // directory, so it must be a plain file name such as "x.apk", not a path.
		  String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/cltx/phonelink/updateApkFile";
		  File file = new File(dir);
		  if (!file.exists()) {
		  	file.mkdirs();
		  }
		  boolean b =  copyApkFromAssets(context,bean.getProgramUrl(), dir+"/"+bean.getProgramUrl());
		  // The installer is launched only when the copy completed; on failure the method returns
		  // silently.
		  if(b){
		      Intent i = new Intent(Intent.ACTION_VIEW);
		      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		      i.setDataAndType(Uri.parse("file://" + dir+"/"+bean.getProgramUrl()),
		                "application/vnd.android.package-archive");
	    	    
		      context.startActivity(i);
		  }
    }
    

    /**
     * Streams the asset in 1024-byte chunks into a newly created file at path. It returns true
     * only if no IOException was thrown; any exception leaves the result false.
     */
    static boolean copyApkFromAssets(Context context, String fileName,
            String path) {
        boolean copyIsFinish = false;
        try {
            InputStream is = context.getAssets().open(fileName);
            File file = new File(path);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.close();
            is.close();
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyIsFinish;
    }
    
    
    
    /**
     * 打开app
     * @param bean
     * @param activity
     */
    public static void openApp(MenuBean bean,Activity activity){
	// Each case reads different bean fields. TYPE_SYSTEM uses className as an action string, the
	// web-like cases use it as an activity class to load by reflection, and the two app cases pair
	// it with packageName as an explicit component.
	switch (bean.getType()) {
	case MenuBean.TYPE_OTHER_APP:// 应用(可卸载)
	    if (MenuUtils.isAppExist(bean, activity)) {
		// When MyApplication.IS_USB is set, BackGroundService is started before the other app
		// comes to the front.
		if(MyApplication.IS_USB) activity.startService(new Intent(activity, BackGroundService.class));
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(bean.getPackageName(),
			bean.getClassName());
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	    }else{
	    	// A missing or empty program URL means nothing happens at all. Otherwise the download
	    	// file name is the text after the last "/": ".../files/a.apk" gives "a.apk", and a URL
	    	// with no "/" gives lastIndexOf -1, so the whole string is used.
	    	if (bean.getProgramUrl() != null && !"".equals(bean.getProgramUrl())) {
			String downloadPath = bean.getProgramUrl();
			DownloadApk download = new DownloadApk(bean.getProgramUrl(),
				downloadPath.substring(downloadPath.lastIndexOf("/")+1) , activity);
			download.showDownloadDialog("应用尚未安装，是否下载？");
		    }
	    }
	    break;
	case MenuBean.TYPE_WEB:// web
	{ 
	    try {
			// If the class name can't be loaded, the exception is only printed and no screen
			// opens; the same holds for every reflection case below.
			Intent i = new Intent(activity, Class.forName(bean.getClassName()));
			Bundle bund = new Bundle();
			bund.putString("url", bean.getUrl());
			bund.putString("title", bean.getName());
			i.putExtras(bund);
			activity.startActivity(i);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	break;
	case MenuBean.TYPE_ACTIVITY:// 应用 (内置)
	{
	    try {
		Intent i = new Intent(activity, Class.forName(bean.getClassName()));
		activity.startActivity(i);
	    } catch (ClassNotFoundException e) {
		e.printStackTrace();
	    }
	}
	break;
	case MenuBean.TYPE_SYSTEM:// 应用 (自带)
	{
	    // The class name holds an action, for example the dial action set on localPhoneBean, so
	    // the system picks the handling activity.
	    Intent intent = new Intent(bean.getClassName());
	    activity.startActivity(intent);
	}
	break;
	case MenuBean.TYPE_ADD:// 推荐
	{
	    MyApplication app = (MyApplication) activity.getApplication();
	    app.getDataPreferences();
	    Intent intent = new Intent(activity, MainMenuAddActivity.class);
	    // Request code 1 is what the calling activity's onActivityResult receives when
	    // MainMenuAddActivity returns.
	    activity.startActivityForResult(intent, 1);}
	    break;
	case MenuBean.TYPE_DEFAULT_APP:// 应用 (共享)
	{	if(MenuUtils.isAppExist(bean, activity)){
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(bean.getPackageName(),bean.getClassName());
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	    }else{
		 if(bean.getProgramUrl() != null && !"".equals(bean.getProgramUrl())){
			 String downloadPath = bean.getProgramUrl(); 
			 DownloadApk download  = new DownloadApk(bean.getProgramUrl(), downloadPath.substring(downloadPath.lastIndexOf("/")+1), activity);
			download.showDownloadDialog("应用尚未安装，是否下载？");
		 }
	    }
	    	
	}
	break;
	case MenuBean.TYPE_EDRIVE:// 代驾服务（导航）
	{
	    try {
			Intent i = new Intent(activity, Class.forName(bean.getClassName()));
			Bundle bund = new Bundle();
			// The URL is built here at tap time, so the URL stored on the bean is not used. The
			// saved location is split on "_", and its second part is passed as the first argument
			// of bd2gcj. The converted string is split on ",", with index 1 sent as the latitude
			// parameter and index 0 as the longitude parameter. A null or empty location leaves
			// the url extra empty.
			String latlon = MyApplication.getInstance().getDataPreferences().getLatLon();
			String url="";
			if(latlon!=null&&!latlon.equals("")){
				String[] location = latlon.split("_");
				String hxlatlon = GpsExchangeUtils.bd2gcj(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
				String[] hxlocation = hxlatlon.split(",");
				url ="http://page.kuaidadi.com/m/dj.html?sc=33&daijia_lat="+hxlocation[1]+"&daijia_lng="+hxlocation[0];
			}
			bund.putString("url",url);
			bund.putString("title", "代驾服务");
			bund.putString("type", "daijia");
			i.putExtras(bund);
			activity.startActivity(i);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	break;
	case MenuBean.TYPE_RULE:// 违章查询
	{
	    try {
			Intent i = new Intent(activity, Class.forName(bean.getClassName()));
			Bundle bund = new Bundle();
			// The URL is recomputed from the current user name, so it reflects a login made after
			// initBeans ran.
			bund.putString("url",Handler_CheXingYi.getUrl(MyApplication.getInstance().getDataPreferences().getUserName()));
			bund.putString("title", "违章查询");
			bund.putString("type", "rule");
			i.putExtras(bund);
			activity.startActivity(i);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	break;
	case MenuBean.TYPE_NEW:// 新闻
	{
	    try {
			Intent i = new Intent(activity, Class.forName(bean.getClassName()));
			Bundle bund = new Bundle();
			// Fixed URL and title; the bean's own url is ignored for this type.
			bund.putString("url","http://m.sohu.com/?_trans_=000018_cl_sy");
			bund.putString("title", "搜狐新闻");
			bund.putString("type", "souhu");
			i.putExtras(bund);
			activity.startActivity(i);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	break;
	default:
	    break;
	}
	// Runs after every case, including default, so TimeService stops for every bean unless its
	// popup value equals POPUP_ABLE. ucBean sets POPUP_ABLE, so opening it leaves the service
	// running.
	if(bean.getPopup()!=MenuBean.POPUP_ABLE){
	    Intent intentTime = new Intent(activity, TimeService.class);
	    activity.stopService(intentTime);
	}
    }
    
    /**
     * These fields are assigned by initBeans like the ones declared at the top of the class; their
     * position in the file makes no difference.
     */
    private static MenuBean webBean;
	//定义service 服务
	private static MenuBean serviceBean;
	private static MenuBean washCarBean;
	private static MenuBean maintainBean;
	private static MenuBean localPhoneBean;
	private static MenuBean phoneBean;
	private static MenuBean musicBean;
	private static MenuBean localMusicBean;

	private static MenuBean toutiaoBean;

    /**
     * Assigns a new MenuBean to every static field. It needs MyApplication.getInstance() to be
     * available, because several beans read preferences or string resources.
     */
    private static void initBeans() {
    kaolaBean = new MenuBean();
    kaolaBean.setDrawable("2130837755");
    kaolaBean.setName("FM广播");
    kaolaBean.setIsDefault(true);
    kaolaBean.setPackageName("com.edog");
    kaolaBean.setClassName("com.edog.activity.SplashActivity");
    kaolaBean.setUseUrl(Constants.KAOLA_USEURL);
    kaolaBean.setType(MenuBean.TYPE_DEFAULT_APP);
    // Read on every rebuild, so a download link changed in preferences takes effect the next time
    // a menu list is built.
    kaolaBean.setProgramUrl(MyApplication.getInstance().getDataPreferences().getString(Constants.KAOLA_DOWNLOAD));
    
    driveBean = new MenuBean();
    driveBean.setName("代驾");
    driveBean.setIsDefault(true);
    driveBean.setClassName("cn.torderix.mobile.shenbao.ui.WebCommonActivity");
    // This stored URL is replaced at tap time by the location-based URL that openApp builds for
    // TYPE_EDRIVE.
    driveBean.setUrl("http://h5.edaijia.cn/newapp/index.html?os=android&lng=116.40409691630805&lat=39.91146618677774&from=test&phone=12345678901");
    driveBean.setDrawable("2130837750");
    driveBean.setType(MenuBean.TYPE_EDRIVE);
    
    weatherBean = new MenuBean();
    weatherBean.setDrawable("2130837791");
    weatherBean.setName("出行天气");
    weatherBean.setIsDefault(true);
    weatherBean.setClassName("cn.torderix.mobile.shenbao.ui.weather.WeatherActivity");
    weatherBean.setType(MenuBean.TYPE_ACTIVITY);
    
    ruleBean = new MenuBean();
    ruleBean.setDrawable("2130837781");
    ruleBean.setName("违章查询");
    ruleBean.setIsDefault(true);
    ruleBean.setClassName("cn.torderix.mobile.shenbao.ui.WebCommonActivity");
    // Captured from the user name when the bean is built; openApp builds it again when the bean is
    // tapped.
    ruleBean.setUrl(Handler_CheXingYi.getUrl(MyApplication.getInstance().getDataPreferences().getUserName()));
    ruleBean.setType(MenuBean.TYPE_RULE);
    
    shopBean = new MenuBean();
    shopBean.setName("服务网点");
    shopBean.setIsDefault(true);
    shopBean.setClassName("cn.torderix.mobile.shenbao.ui.agency.AgencyActivity");
    shopBean.setDrawable("2130837787");
    shopBean.setType(MenuBean.TYPE_ACTIVITY);
    
    assistantBean = new MenuBean();
    assistantBean.setDrawable("2130837720");
    assistantBean.setName("车辆救援");
    assistantBean.setIsDefault(true);
    assistantBean.setClassName("cn.torderix.mobile.shenbao.ui.assistance.VehicleRescueActivity");
    assistantBean.setType(MenuBean.TYPE_ACTIVITY);
   
    sogouBean = new MenuBean();
    sogouBean.setDrawable("2130837784");
    sogouBean.setName("导航");
    sogouBean.setIsDefault(true);
    sogouBean.setPackageName("com.sogou.map.android.sogounav");
    sogouBean.setClassName("com.sogou.map.android.maps.SplashActivity");
    sogouBean.setUseUrl(Constants.SOGOU_USEURL);
    sogouBean.setType(MenuBean.TYPE_DEFAULT_APP);
    sogouBean.setProgramUrl(MyApplication.getInstance().getDataPreferences().getString(Constants.SOGOU_DOWNLOAD));
    sogouBean.setPopup(0);

    ucBean = new MenuBean();
    ucBean.setDrawable("2130837771");
    ucBean.setName("UC浏览器");
    ucBean.setIsDefault(true);
    ucBean.setPackageName("com.UCMobile");
    ucBean.setClassName("com.UCMobile.main.UCMobile");
    ucBean.setUseUrl(Constants.UC_USEURL);
    ucBean.setType(MenuBean.TYPE_DEFAULT_APP);
    ucBean.setProgramUrl(MyApplication.getInstance().getDataPreferences().getString(Constants.UC_DOWNLOAD));
    // With POPUP_ABLE, opening this bean does not stop TimeService in openApp.
    ucBean.setPopup(MenuBean.POPUP_ABLE);
    
    //新闻
    toutiaoBean = new MenuBean();
    toutiaoBean.setDrawable("2130837773");
    toutiaoBean.setName("新闻");
    toutiaoBean.setIsDefault(true);
    toutiaoBean.setClassName("cn.torderix.mobile.shenbao.ui.WebCommonActivity");
    toutiaoBean.setUrl(MyApplication.getInstance().getString(R.string.official_website));
    toutiaoBean.setType(MenuBean.TYPE_NEW);
    toutiaoBean.setPopup(0);
    

    //定义service 服务
    serviceBean = new MenuBean();
    serviceBean.setDrawable("2130837766");
    serviceBean.setName("客服热线");
    serviceBean.setIsDefault(true);
    serviceBean.setClassName("cn.torderix.mobile.shenbao.ui.customerService.CustomerServiceActivity");
    serviceBean.setType(MenuBean.TYPE_ACTIVITY);

    //定义特惠信息
    washCarBean = new MenuBean();
    washCarBean.setDrawable("2130837781");
    washCarBean.setName("特惠信息");
    washCarBean.setIsDefault(true);
    washCarBean.setClassName("cn.torderix.mobile.shenbao.ui.privilege.PrivilegeActivity");
    washCarBean.setType(MenuBean.TYPE_ACTIVITY);
    //定义汽车养护
    maintainBean = new MenuBean();
    maintainBean.setDrawable("2130837781");
    maintainBean.setName("爱车养护");
    maintainBean.setIsDefault(true);
    maintainBean.setClassName("cn.torderix.mobile.shenbao.ui.maintain.CarMaintianMainActivity");
    maintainBean.setType(MenuBean.TYPE_ACTIVITY);
    
    
    //定义官方网站
    webBean = new MenuBean();
    webBean.setDrawable("2130837772");
    webBean.setName("官方网站");
    webBean.setClassName("cn.torderix.mobile.shenbao.ui.WebCommonActivity");
    webBean.setIsDefault(true);
    webBean.setUrl(MyApplication.getInstance().getString(R.string.official_website));
    webBean.setType(MenuBean.TYPE_WEB);
    
    phoneBean = new MenuBean();
    phoneBean.setDrawable("2130837769");
    phoneBean.setName("电话");
    phoneBean.setIsDefault(true);
    phoneBean.setClassName("cn.torderix.mobile.shenbao.ui.callphone.CallPhoneActivity");
    phoneBean.setType(MenuBean.TYPE_ACTIVITY);

    musicBean = new MenuBean();
    musicBean.setDrawable("2130837768");
    musicBean.setName("音乐");
    musicBean.setIsDefault(true);
    musicBean.setClassName("cn.torderix.mobile.shenbao.ui.music.MusicActivity");
    musicBean.setType(MenuBean.TYPE_ACTIVITY);
    
    
    
    //定义电话
    localPhoneBean = new MenuBean();
    localPhoneBean.setDrawable("2130837769");
    localPhoneBean.setName("电话");
    localPhoneBean.setIsDefault(true);
    localPhoneBean.setPackageName("com.android.contacts");
    // The dial action is stored as the class name because the TYPE_SYSTEM branch builds its intent
    // from that field alone; the package name set above is not read there.
    localPhoneBean.setClassName("android.intent.action.DIAL");
    localPhoneBean.setType(MenuBean.TYPE_SYSTEM);

    //定义本地音乐
    localMusicBean = new MenuBean();
    localMusicBean.setDrawable("2130837768");
    localMusicBean.setName("音乐");
    localMusicBean.setIsDefault(true);
    // Same action-in-class-name scheme as localPhoneBean.
    localMusicBean.setClassName("android.intent.action.MUSIC_PLAYER");
    localMusicBean.setType(MenuBean.TYPE_SYSTEM);
    
}
}
