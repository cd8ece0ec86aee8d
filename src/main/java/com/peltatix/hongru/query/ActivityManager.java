/*
 * Process-wide list: getInstance creates the single manager on its first call, and callers pair
 * addActivity with removeActivity. Adding the same activity twice keeps two entries, and each
 * remove drops only one of them.
 */
package com.peltatix.hongru.query;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		if (instance == null)
			instance = new ActivityManager();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
