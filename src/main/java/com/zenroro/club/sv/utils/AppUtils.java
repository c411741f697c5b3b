/*
 * Holds small static helpers: a short toast that skips a null context, the base request parameters
 * built from the current session's token, and star sign names looked up by birthday.
 */
package com.zenroro.club.sv.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenroro.club.sv.session.UserSession;

import java.util.HashMap;

public class AppUtils {

	public static void showToast(Context context, String text) {
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The parameters every request to the app server carries: the session token.
	 */
	public static HashMap<String, String> getBaseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", UserSession.getInstance().getToken());
		return params;
	}

	/**
	 * Entry n is the day of month n+1 from which the next sign begins. STAR_SIGNS has thirteen
	 * names so that late December can use index 12, which repeats the first name.
	 */
	private static final int[] STAR_SIGN_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
	private static final String[] STAR_SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

	/**
	 * The star sign of a birthday; month is 1 to 12.
	 */
	public static String getStarSign(int month, int day) {
		// Month 1, day 25: 25 is not below 20, so index 1 is used. Month 1, day 10 gives index 0.
		// Month 12, day 25 gives index 12. A month outside 1 to 12 throws.
		return day < STAR_SIGN_START_DAYS[month - 1] ? STAR_SIGNS[month - 1] : STAR_SIGNS[month];
	}
}
