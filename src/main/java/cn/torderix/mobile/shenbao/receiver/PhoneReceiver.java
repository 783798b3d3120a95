/*
 * Tracks phone call state in MyApplication's IS_PHONE flag, but only while MyApplication.IS_USB is
 * true. An outgoing-call broadcast clears incomingFlag; every other broadcast reads the current
 * call state from TelephonyManager. Ringing sets IS_PHONE and marks the call as incoming. Off-hook
 * sets IS_PHONE only for calls not marked incoming, and idle clears it.
 */
package cn.torderix.mobile.shenbao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.torderix.mobile.shenbao.app.MyApplication;

/**
 * 来电监听
 * 
 */
public class PhoneReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStatReceiver";

    /**
     * incomingFlag and incoming_number are static so they survive across broadcasts, since a
     * manifest-registered receiver may be a new instance for each broadcast.
     */
    private static boolean incomingFlag = false;

    private static String incoming_number = null;
    private MyApplication myApp = MyApplication.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MyApplication.IS_USB) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {// 如果是去电
                incomingFlag = false;
                String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i(TAG, "call OUT:" + phoneNumber);

            } else {// 非去电即来电
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        incomingFlag = true;// 标识当前是来电
                        incoming_number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        Log.i(TAG, "RINGING :" + incoming_number);
                        myApp.IS_PHONE = true;
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // Example of an outgoing call: NEW_OUTGOING_CALL clears incomingFlag, the
                        // following off-hook state sets IS_PHONE here, and idle later clears it.
                        // An answered incoming call already set IS_PHONE while ringing, so this
                        // branch only logs.
                        if (incomingFlag) {
                            Log.i(TAG, "incoming ACCEPT :" + incoming_number);
                        } else {
                            myApp.IS_PHONE = true;
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.i(TAG, "incoming IDLE");
                        // Idle does not reset incomingFlag; it stays true until the next outgoing
                        // call clears it.
                        myApp.IS_PHONE = false;
                        break;
                }
            }
        }
    }
}
