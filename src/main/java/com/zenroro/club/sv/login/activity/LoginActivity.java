/*
 * Offers the login choices: one-pass quick login, code login, registration, WeChat and Huawei,
 * plus links to the agreement, privacy policy and customer service. Privacy consent is read from
 * the "user" preference store in onCreate and gates the code, one-pass and WeChat entries.
 * Agreeing persists the consent and requests READ_PHONE_STATE. The activity registers itself as
 * AccountManager's login callback in onCreate and clears it in onDestroy. loginStep tracks the
 * one-pass flow, so onResume can tell whether a pending spinner should be cleared.
 */
package com.zenroro.club.sv.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.huiyan.chat.R;
import com.zenroro.club.sv.AppManager;
import com.zenroro.club.sv.base.ui.acitivity.BaseActivity;
import com.zenroro.club.sv.common.utils.PreferenceStore;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.account.LoginHandler;
import com.zenroro.club.sv.account.manager.AccountManager;
import com.zenroro.club.sv.live.activity.BannerWebViewActivity;
import com.zenroro.club.sv.utils.AppUtils;
import com.zenroro.club.sv.widget.dialog.PrivacyDialog;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AccountManager.LoginCallback {

	private PrivacyDialog privacyDialog;
	private boolean privacyAgreed;
	private View loginButton, regButton, wechatButton, huaweiButton;
	private LoginHandler handler;
	
	/**
	 * Returns early if a dialog is already showing, so repeated taps on gated buttons don't stack
	 * dialogs. Otherwise it builds a fresh dialog that cannot be dismissed by touching outside or
	 * pressing Back, which leaves agree or cancel as the only exits.
	 */
	private void showPrivacyDialog() {
		if (privacyDialog != null && privacyDialog.isShowing()) {
			return;
		}
		this.privacyDialog = new PrivacyDialog(this);
		privacyDialog.setCanceledOnTouchOutside(false);
		privacyDialog.setCancelable(false);
		privacyDialog.setOnActionListener(new PrivacyDialog.OnActionListener() {
            @Override
            public void onAgree() {
                // The flag is set in memory and also persisted, so later onCreate calls skip the
                // dialog. Cancelling only dismisses the dialog and leaves privacyAgreed false, so
                // the next gated tap shows it again.
                privacyAgreed = true;
                PreferenceStore.getInstance(LoginActivity.this, "user").put("user_privacy", true);
                requestPhonePermission();
            }

            @Override
            public void onCancel() {
                privacyDialog.dismiss();
            }
        });
		privacyDialog.show();
	}
	/**
	 * Asks for READ_PHONE_STATE with request code 200. Both result callbacks are empty, so the
	 * outcome changes nothing in this activity.
	 */
	public void requestPhonePermission() {
		AndPermissionCheck andPermissionCheck = new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
			@Override
			public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

			}
			@Override
			public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

			}
		});
		andPermissionCheck.checkPermission(this, 200, Manifest.permission.READ_PHONE_STATE);
	}
	public void initViews() {
		loginButton = findViewById(R.id.login_btn);
		regButton = findViewById(R.id.login_reg);
		wechatButton = findViewById(R.id.login_wechat);
		huaweiButton = findViewById(R.id.login_huawei);
		findViewById(R.id.tv_qita_login).setOnClickListener(this);
		loginButton.setOnClickListener(this);
		regButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		huaweiButton.setOnClickListener(this);
		findViewById(R.id.agreementleft).setOnClickListener(this);
		findViewById(R.id.tv_privacy).setOnClickListener(this);
		findViewById(R.id.tv_customer).setOnClickListener(this);
	}

	@Override
	public void startIntent(Intent intent) {
		startActivity(intent);
	}

	@Override
	protected void initImmersionBar() {
		ImmersionBar.with(this).init();
	}

	@Override
	public void closeActivity() {
		finish();
	}

	@Override
	public WeakReference<Context> getContext() {
		// A new WeakReference is made on each call, so whoever holds it does not keep this
		// activity alive through it.
		return new WeakReference<Context>(this);
	}

	@Override
	public void onBackPressed() {
		// Back on this screen exits the app entirely: all tracked activities are finished and then
		// the process is killed, rather than just this screen closing.
		AppManager.finishAllActivities();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_qita_login:
				// Code login, one-pass login and WeChat are gated on privacy consent.
				// Registration, Huawei, customer service and the two document links are not.
				if (!privacyAgreed) {
					showPrivacyDialog();
					return;
				}
				startActivity(new Intent(this, CodeLoginActivity.class));
				break;
			case R.id.login_btn:
				if (!privacyAgreed) {
					showPrivacyDialog();
					return;
				}
				// In state 3 one-pass is skipped. The handler gets message 1 again, as in
				// onCreate, and the code login screen opens instead.
				if (AccountManager.getInstance().getQuickLoginState() == 3) {
					handler.sendEmptyMessage(1);
					startActivity(new Intent(this, CodeLoginActivity.class));
				} else {
					// Step 1 marks the token request as pending, so onResume can clear the spinner
					// if the user comes back without a result.
					loginStep = 1;
					showLoading();
					AccountManager.getInstance().prepareQuickLogin();
					AccountManager.getInstance().getQuickLogin().onePass(new QuickLoginTokenListener() {
                        @Override
                        public void onGetTokenSuccess(String accessCode, String originCode) {
                            // Step 2 means the token is in hand and the server login has begun.
                            // onResume then leaves the spinner up.
                            loginStep = 2;
                            showLoading();
                            AccountManager.getInstance().loginWithQuickToken(LoginActivity.this, accessCode, originCode);
                        }

                        @Override
                        public void onGetTokenError(String accessCode, String originCode) {
                            // Any token failure falls back to the code login screen.
                            dismissLoading();
                            startActivity(new Intent(LoginActivity.this, CodeLoginActivity.class));
                        }

                        // The remaining callbacks keep their default behaviour and only hide the
                        // spinner.
                        @Override
                        public void onGetMobileNumberSuccess(String token, String mobile) {
                            super.onGetMobileNumberSuccess(token, mobile);
                            dismissLoading();
                        }

                        @Override
                        public void onGetMobileNumberError(String accessCode, String msg) {
                            dismissLoading();
                            super.onGetMobileNumberError(accessCode, msg);
                        }

                        @Override
                        public void onCancelGetToken() {
                            super.onCancelGetToken();
                            dismissLoading();
                        }

                        @Override
                        public boolean onExtendMsg(JSONObject jsonObject) {
                            dismissLoading();
                            return super.onExtendMsg(jsonObject);
                        }

                        @Override
                        protected Object clone() throws CloneNotSupportedException {
                            dismissLoading();
                            return super.clone();
                        }
                    });
				}
				break;
			case R.id.login_reg:
				startActivity(new Intent(this, RegActivity.class));
				break;
			case R.id.login_wechat:
				if (!privacyAgreed) {
					showPrivacyDialog();
					return;
				}
				AccountManager.getInstance().loginWithWechat(this);
				break;
			case R.id.login_huawei:
				AccountManager.getInstance().loginWithHuawei(this);
				break;
			case R.id.tv_customer:
				AccountManager.getInstance().openCustomerService(this);
				break;
			case R.id.agreementleft:
				Intent intent = new Intent(this, BannerWebViewActivity.class);
				// The page URL travels under the hall_master_data extra and the screen title under
				// the title extra.
				intent.putExtra("hall_master_data", ServerConfig.getNewsP2405Url());
				intent.putExtra("title", "用户注册协议");
				startActivity(intent);
				break;
			case R.id.tv_privacy:
				// intent was declared in the previous case. Switch cases share one scope, so it is
				// only reassigned here.
				intent = new Intent(this, BannerWebViewActivity.class);
				intent.putExtra("hall_master_data", ServerConfig.getNewsP2408Url());
				intent.putExtra("title", "用户隐私政策");
				startActivity(intent);
				break;
			default:
				break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		// The Huawei button is only made visible here and never hidden, so its default visibility
		// comes from the layout.
		if (AccountManager.getInstance().isHuaweiAvailable()) {
			huaweiButton.setVisibility(View.VISIBLE);
		}
		String msg = getIntent().getStringExtra("msg_tips");
		if (!TextUtils.isEmpty(msg)) {
			AppUtils.showToast(this, msg);
		}
		// Defaults to false, so on a fresh install the consent dialog appears the first time this
		// screen opens.
		privacyAgreed = (boolean) PreferenceStore.getInstance(this, "user").get("user_privacy", false);
		if (!privacyAgreed) {
			showPrivacyDialog();
		}
		AccountManager.getInstance().setLoginCallback(this);
		handler = new LoginHandler(LoginActivity.this);
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onDestroy() {
		// The callback is cleared before release, so AccountManager keeps no reference to this
		// destroyed activity.
		AccountManager.getInstance().setLoginCallback(null);
		AccountManager.getInstance().release();
		super.onDestroy();
	}

	// 1 while the one-pass token is being requested, 2 once the token login has started
	private int loginStep = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// Only step 1 clears the spinner. Otherwise, returning while the token request is still
		// pending would leave the spinner showing with nothing left to dismiss it.
		if (loginStep == 1) {
			dismissLoading();
		}
	}
	@Override
	public void onLoginSuccess() {
		AppManager.onLoginSuccess(LoginActivity.this);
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
