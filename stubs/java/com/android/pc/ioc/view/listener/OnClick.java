// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.view.listener;

/** Marker used in @InjectBinder(listeners = OnClick.class): wire a View.OnClickListener. */
public interface OnClick {
}
