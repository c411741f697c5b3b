/*
 * A main-looper Handler for the login screen. On message 1 it starts the one-pass number prefetch
 * through AccountManager. It holds the screen only weakly and ignores messages once the screen is
 * gone or finishing. A delayed message therefore neither keeps the screen alive nor acts for a
 * closed one.
 */
package com.zenroro.club.sv.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenroro.club.sv.account.manager.AccountManager;
import com.zenroro.club.sv.login.activity.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * Work of the login screen on its main thread. Message 1 prefetches the one-pass number (at the
 * screen's start, and again when it falls back to code login), while the screen is still open.
 */
public class LoginHandler extends Handler {
	private final WeakReference<LoginActivity> activity;

	public LoginHandler(LoginActivity activity) {
		super(Looper.getMainLooper());
		this.activity = new WeakReference<LoginActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		LoginActivity loginActivity = activity.get();
		// Any other message code is ignored.
		if (msg.what == 1 && loginActivity != null && !loginActivity.isFinishing()) {
			AccountManager.getInstance().prepareQuickLogin();
		}
	}
}
