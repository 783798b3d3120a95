/*
 * Keeps one process-wide list of activities that callers push when an activity opens and pop when
 * it closes, so that popAllActivity can finish them all at once.
 */
package cn.torderix.mobile.shenbao.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, so that they can be closed together.
 */
public class ActivityManager {

	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * Duplicates are kept, and popActivity removes only the first match, so an activity pushed
	 * twice needs two pops.
	 */
	public void pushActivity(Activity activity) {
		activities.add(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open activity. */
	public void popAllActivity() {
		// The loop walks a copy, so a popActivity call made while an activity finishes cannot
		// change the list being iterated.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
