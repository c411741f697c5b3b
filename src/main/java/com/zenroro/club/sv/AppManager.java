/*
 * A static list of live activities, fed by BaseActivity's create and destroy callbacks.
 * finishAllActivities finishes each activity and then empties the list.
 */
package com.zenroro.club.sv;

import android.app.Activity;
import android.content.Intent;

import com.zenroro.club.sv.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that login and quitting can close them all.
 */
public class AppManager {
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAllActivities() {
		// The loop walks a copy, so removeActivity calls on the shared list cannot disturb the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	public static void onLoginSuccess(Activity activity) {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		// Home is started before the others are finished. HomeActivity joins the list only when
		// its onCreate runs later, so it is not among those finished here.
		finishAllActivities();
	}
}
