/*
 * Keeps the application context in a static field for code without its own Context, and loads the
 * string cache and server settings at startup.
 */
package com.zenroro.club.sv;

import android.app.Application;
import android.content.Context;

import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.config.StringCache;

public class LoveClubApplication extends Application {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		StringCache.init(this);
		ServerConfig.restoreConfig(this);
		// The saved config is restored before fetchConfig runs, so the stored settings are in
		// place first.
		ServerConfig.fetchConfig();
	}
}
