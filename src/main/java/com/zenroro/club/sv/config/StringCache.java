/*
 * Caches three localized resource strings in static fields. Each getter resolves its string
 * through the application context on first use and returns the stored copy after that, while init
 * fills all three up front from a context it is given.
 */
package com.zenroro.club.sv.config;

import android.content.Context;

import com.huiyan.chat.R;
import com.zenroro.club.sv.LoveClubApplication;

public class StringCache {
	private static String energy;
	private static String friendCall;
	private static String bean;

	public static String getBean() {
		if (bean == null) {
			bean = getString(LoveClubApplication.getContext(), R.string.bean);
		}
		return bean;
	}

	public static String getEnergy() {
		if (energy == null) {
			energy = getString(LoveClubApplication.getContext(), R.string.energy);
		}
		return energy;
	}

	public static String getFriendCall() {
		if (friendCall == null) {
			friendCall = getString(LoveClubApplication.getContext(), R.string.friend_call);
		}
		return friendCall;
	}


	private static String getString(Context context, int stringId) {
		return context.getResources().getString(stringId);
	}

	/**
	 * Overwrites values already cached, so calling it again reloads them from the resources.
	 */
	public static void init(Context context) {
		energy = getString(context, R.string.energy);
        friendCall = getString(context, R.string.friend_call);
		getString(context, R.string.integral);
        bean = getString(context, R.string.bean);
	}
}
