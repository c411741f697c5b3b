/*
 * One shared logger; error writes the throwable's text, or "null", with its stack trace at error
 * level.
 */
package com.zenroro.club.sv.common.utils;

import android.util.Log;

public class AppLogger {
	private static final AppLogger instance = new AppLogger();

	public static AppLogger getInstance() {
		return instance;
	}

	public void error(Throwable e) {
		Log.e("LoveClub", String.valueOf(e), e);
	}
}
