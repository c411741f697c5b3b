/*
 * Sends the phone number either to have a code texted or, together with the code, to log in
 * through AccountManager. Both buttons share onClick, which starts from the phone field and
 * branches on the view id. Login goes through submit, which subclasses override to change the path
 * and fields. This activity is passed to login as its LoginCallback, whose methods show and hide
 * progress, start intents, finish this screen and hand success to AppManager.
 */
package com.zenroro.club.sv.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.AppManager;
import com.zenroro.club.sv.account.manager.AccountManager;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;

import java.lang.ref.WeakReference;

/**
 * Login with the phone number and the code the server texts to it.
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener, AccountManager.LoginCallback {
	/**
	 * Protected so RegActivity can read the nickname; nicknameEdit is unused here.
	 */
	protected EditText phoneEdit, codeEdit, nicknameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_login);
		phoneEdit = findViewById(R.id.code_phone);
		codeEdit = findViewById(R.id.code_code);
		nicknameEdit = findViewById(R.id.code_nickname);
		findViewById(R.id.code_send).setOnClickListener(this);
		findViewById(R.id.code_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		RequestParams params = new RequestParams("phone", phoneEdit.getText().toString());
		if (view.getId() == R.id.code_send) {
			HttpClient.post(ServerConfig.getHttpsUrl("/user/sms/send"), params, new ResponseHandler(HttpBaseResponse.class) {
				@Override
				public void onSuccess(HttpBaseResponse response) {
					// Shows the server's msg whatever its result code.
					showTips(response.getMsg());
				}

				@Override
				public void onFailure(Throwable error) {
					// Replaces the logging default, so send failures are only shown, not logged.
					showTips(getString(R.string.fail_to_net));
				}
			});
		} else {
			params.put("code", codeEdit.getText().toString());
			submit(params);
		}
	}

	protected void submit(RequestParams params) {
		AccountManager.getInstance().login(this, "/user/login/code", params);
	}

	@Override
	public void startIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	public void closeActivity() {
		finish();
	}

	@Override
	public WeakReference<Context> getContext() {
		// A new weak reference each call; it does not keep the activity alive.
		return new WeakReference<Context>(this);
	}

	@Override
	public void onLoginSuccess() {
		AppManager.onLoginSuccess(this);
	}

	@Override
	public void showLoading() {
		loading();
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}
}
