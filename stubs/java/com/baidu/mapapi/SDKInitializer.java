package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initializer: there is no map engine to start here. */
public class SDKInitializer {

    private static Context context;

    /** Keeps the application context for the stand-in GeoCoder. */
    public static void initialize(Context context) {
        SDKInitializer.context = context == null ? null : context.getApplicationContext();
    }

    /** The context given to initialize (stand-in only), null before that. */
    public static Context getContext() {
        return context;
    }
}
