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

	public static HashMap<String, String> getCommonParams() {
		return getBaseParams();
	}
}
