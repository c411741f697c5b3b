package com.zenroro.club.sv.account.manager;

/**
 * The user's account: which server environment the app talks to, and login.
 */
public class AccountManager {
	private static final AccountManager instance = new AccountManager();
	private boolean testEnv;

	public static AccountManager getInstance() {
		return instance;
	}

	public boolean isConfigEnabled() {
		return true;
	}

	public boolean isTestEnv() {
		return testEnv;
	}

	public void setTestEnv(boolean testEnv) {
		this.testEnv = testEnv;
	}
}
