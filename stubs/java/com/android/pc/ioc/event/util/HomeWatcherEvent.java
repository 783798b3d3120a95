// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.event.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the Home key through the system ACTION_CLOSE_SYSTEM_DIALOGS broadcast: reason "homekey"
 * means a Home press, "recentapps" a long press (recent apps).
 */
public class HomeWatcherEvent {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	static final String EXTRA_REASON = "reason";
	static final String REASON_HOME_KEY = "homekey";
	static final String REASON_RECENT_APPS = "recentapps";

	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener listener;
	private boolean registered;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				return;
			}
			String reason = intent.getStringExtra(EXTRA_REASON);
			OnHomePressedListener l = listener;
			if (reason == null || l == null) {
				return;
			}
			if (REASON_HOME_KEY.equals(reason)) {
				l.onHomePressed();
			} else if (REASON_RECENT_APPS.equals(reason)) {
				l.onHomeLongPressed();
			}
		}
	};

	public HomeWatcherEvent(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	/** Registers the receiver when watch is true (and not registered yet); false does nothing. */
	public void startWatch(boolean watch) {
		if (!watch || registered) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
		registered = true;
	}

	/** Unregisters the receiver if it is registered. */
	public void stopWatch() {
		if (registered) {
			registered = false;
			context.unregisterReceiver(receiver);
		}
	}
}
