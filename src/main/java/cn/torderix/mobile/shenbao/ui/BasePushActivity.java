/*
 * Base activity that replaces the thread StrictMode policy with one permitting everything when it
 * is created, and passes resume and pause on to JPush. On each resume and pause it also saves the
 * application's current UserMessageBean through UserMethodUtil, tagged TYPE_RESUME or TYPE_PAUSE.
 * Subclasses supply the DataPreferences used for that save through setDataPreferences.
 */
package cn.torderix.mobile.shenbao.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;

import cn.torderix.mobile.shenbao.Constants;
import cn.torderix.mobile.shenbao.app.DataPreferences;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.model.UserMessageBean;
import cn.torderix.mobile.shenbao.utils.UserMethodUtil;
import cn.torderix.mobile.shenbao.zhttp.RequestEntryIF;
import cn.torderix.mobile.shenbao.zhttp.ServiceFactory;
import cn.jpush.android.api.JPushInterface;

public abstract class BasePushActivity extends Activity{

    /**
     * Request entry taken from ServiceFactory when the activity is constructed, for subclasses to
     * use.
     */
    public RequestEntryIF requestEntryIF = ServiceFactory.getRequestEntry();

	private DataPreferences dp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allow network and disk access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(getApplicationContext());

        // getClass().getName() gives the fully qualified runtime class name, so the splash and
        // landing activities are skipped only if the constants hold those full names. A null bean
        // also skips the save.
        if(!Constants.SPLASHACTIVITY.equals(getClass().getName()) && !Constants.LANDACTIVITY.equals(getClass().getName())){
        	UserMessageBean bean = ((MyApplication)this.getApplication()).getBean();
        	if(bean!=null){
        		UserMethodUtil.saveOrUpdateBean(dp,bean,Constants.TYPE_RESUME,null);
        	}
        }
    }
    
    /**
     * Stores the preferences object that each resume and pause save passes along unchanged.
     */
    public void setDataPreferences(DataPreferences dp){
    	this.dp = dp;
    }
    
    @Override
    protected void onPause() {
        // JPush is notified before super.onPause, the reverse of the order used in onResume.
        JPushInterface.onPause(getApplicationContext());
        
        super.onPause();
        if(!Constants.SPLASHACTIVITY.equals(getClass().getName()) && !Constants.LANDACTIVITY.equals(getClass().getName())){
        	UserMessageBean bean = ((MyApplication)this.getApplication()).getBean();
        	if(bean!=null){
        		UserMethodUtil.saveOrUpdateBean(dp,bean,Constants.TYPE_PAUSE,null);
        	}
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

   
}
