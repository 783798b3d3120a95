/*
 * Keeps two phone-link options, GPS and mobile data, as checkboxes backed by the private
 * preferences file named setting, under the keys GPS and Flow with the values is_ok or is_no.
 * onCreate calls initView, which opens the preferences and creates one editor that every method
 * shares. It then restores the checked states before attaching the listeners. Each toggle writes
 * its key and commits at once. Turning GPS on opens the system location settings when the GPS
 * provider is off. Turning data on shows a notice and calls setMobileDataEnabled through
 * reflection. The back key and the back button both commit the shared editor again on leaving.
 */
package cn.torderix.mobile.shenbao.ui.account;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.torderix.mobile.shenbao.R;
import cn.torderix.mobile.shenbao.app.MyApplication;
import cn.torderix.mobile.shenbao.ui.BaseActivity;

import java.lang.reflect.Method;

/**
 * Class Note:设置---手机互联设置
 */
public class SettingActivity extends BaseActivity implements OnCheckedChangeListener{
	ImageButton base_title_back;
	TextView title_name;
	ImageView header;
	Switch toggleButton1, toggleButton3;

	CheckBox gps, liuliang;
	SharedPreferences mySharedPreferences;
	SharedPreferences.Editor editor;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (MyApplication.IS_USB|| this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.setting);
		} else {
			setContentView(R.layout.setting);
		}
        
      	initView();
    	// A missing key reads as the empty default, and any value other than is_ok leaves the box
    	// unchecked.
    	if(mySharedPreferences.getString("GPS", "").equals("is_ok")){
    		gps.setChecked(true);
    	}
    	if(mySharedPreferences.getString("Flow", "").equals("is_ok")){
    		liuliang.setChecked(true);
    	}
      	title_name.setText("手机互联设置");
		base_title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				// Each change is also committed in onCheckedChanged.
				editor.commit();
			}
		});
		// Listeners are attached only after the stored states are restored, so restoring never
		// fires onCheckedChanged or rewrites the preferences.
		gps.setOnCheckedChangeListener(this);
		liuliang.setOnCheckedChangeListener(this);
	}
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key commits and finishes; every key, back included, returns false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			editor.commit();
			finish();
		}
		return false;
	}
	//判断GPS是否打开
	private boolean isOpenGps() {  
        LocationManager locationManager = (LocationManager) getBaseContext()  
                .getSystemService(Context.LOCATION_SERVICE);  
        // This reports whether the GPS provider is switched on, not whether a position fix exists.
        boolean gps = locationManager  
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);  
        if (gps) {  
            return true;  
        }    
        return false;  
    }  
	//判断网络是否打开
	public boolean isConn(){  
		boolean bisConnFlag=false;  
		ConnectivityManager conManager=(ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
		// A null result means no active network, so the flag stays false; otherwise availability
		// decides.
		NetworkInfo network = conManager.getActiveNetworkInfo();  
		if(network!=null){  
			bisConnFlag=conManager.getActiveNetworkInfo().isAvailable();  
		}  
		return bisConnFlag;  
	}

	private void initView() {
		base_title_back = (ImageButton) findViewById(R.id.base_title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		header = (ImageView) findViewById(R.id.account_information_header);
		gps = (CheckBox)findViewById(R.id.GPS);
		liuliang = (CheckBox)findViewById(R.id.liuliang);
		// Both the preferences object and its single editor are created here and reused by every
		// later write.
		mySharedPreferences = getSharedPreferences("setting", Context.MODE_PRIVATE);  //私有数据   
		editor = mySharedPreferences.edit();    //获取编辑器  
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// An id outside both cases skips the switch but still reaches the commit at the end.
		switch(buttonView.getId()){
		case R.id.GPS:
			if(isChecked){
				System.out.println("开启GPS");
				editor.putString("GPS", "is_ok");
				// The settings screen is opened only when the box is checked and the provider is
				// currently off.
				if(!isOpenGps()){
					Intent intent = new Intent();   
		            intent.setAction( Settings.ACTION_LOCATION_SOURCE_SETTINGS);   
		            // The new-task flag is needed because the intent is started from the base
		            // context rather than from the activity.
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		            try {  
		                getBaseContext().startActivity(intent);  
		            }  
		            catch(ActivityNotFoundException ex)  {  
		                //若上一个启动方式没有找到，则换另外一种方式
		                intent.setAction(Settings.ACTION_SETTINGS);   
		                // This falls back to the general settings screen, and any failure there is
		                // silently ignored.
		                try {  
		                	getBaseContext().startActivity(intent);  
		                } catch(Exception e) {
		                }  
		            }
				}
				
			}else{
				editor.putString("GPS", "is_no");
			}
			break;
		case R.id.liuliang:
			if(isChecked){
				System.out.println("开启流量");
				editor.putString("Flow", "is_ok");
				// The dialog has no button action and show does not block, so the toggle below
				// runs before the user responds.
				new AlertDialog.Builder(this).setTitle("提示")
			    .setMessage("将要开启数据流量。")
			    .setPositiveButton("确定", null).show();
				ToggleMobileData(SettingActivity.this, true);
			}else{
				editor.putString("Flow", "is_no");
			}
			break;
		}
		// This commits after every change, so a stored value survives even if the screen is left
		// in some other way.
		editor.commit();
		
	}
	
	/**
	 * Looks up the setMobileDataEnabled method on the ConnectivityManager's runtime class and
	 * invokes it. Any lookup or invocation failure is only printed, so the caller never learns
	 * whether data was switched.
	 */
	public void ToggleMobileData(Context context, boolean enabled) {
        try {
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Method setMobileDataEnabledMethod = conman.getClass().getMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.invoke(conman, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
