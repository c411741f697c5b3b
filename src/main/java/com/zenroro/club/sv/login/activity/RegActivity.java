/*
 * Reuses the code login screen and its onClick; submit adds the nickname to the phone and code
 * fields and posts to the register path instead.
 */
package com.zenroro.club.sv.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.account.manager.AccountManager;

/**
 * Registration: the code login form with a nickname; the new account is logged in.
 */
public class RegActivity extends CodeLoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which assigns nicknameEdit.
		nicknameEdit.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.code_submit)).setText(R.string.login_reg);
	}

	@Override
	protected void submit(RequestParams params) {
		params.put("nickname", nicknameEdit.getText().toString());
		AccountManager.getInstance().login(this, "/user/register", params);
	}
}
