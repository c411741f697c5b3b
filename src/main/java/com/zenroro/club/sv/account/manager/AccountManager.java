/*
 * A singleton that holds the server-environment flag, the one-pass login client with its prefetch
 * state, and the login flows. Every login path ends in login(). login() posts the credentials to a
 * /user/login/ endpoint and shows and dismisses the caller's loading state. On result 1 with data,
 * it writes the token, nickname and phone into UserSession before calling onLoginSuccess. WeChat
 * differs: its code arrives in an SDK callback and goes to the callback registered with
 * setLoginCallback, not the one passed in. release resets the one-pass client and its state, so
 * the next use starts over.
 */
package com.zenroro.club.sv.account.manager;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.support.account.HuaweiAuth;
import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.mm.opensdk.WeChatAuth;
import com.zenroro.club.sv.LoveClubApplication;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.live.activity.BannerWebViewActivity;
import com.zenroro.club.sv.session.UserSession;
import com.zenroro.club.sv.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * The user's account: which server environment the app talks to, and login.
 */
public class AccountManager {
	private static final AccountManager instance = new AccountManager();
	private boolean testEnv;
	/**
	 * Set by the login screen. The WeChat code goes to whichever callback is set when the code
	 * arrives.
	 */
	private LoginCallback loginCallback;
	/**
	 * Created lazily by getQuickLogin and dropped by release.
	 */
	private QuickLogin quickLogin;
	// 0 before the number prefetch, 2 when the SIM's number is known, 3 when one-pass login is unavailable
	private int quickLoginState;

	/** The screen a login reports to. */
	public interface LoginCallback {
		void startIntent(Intent intent);

		void closeActivity();

		WeakReference<Context> getContext();

		void onLoginSuccess();

		void showLoading();

		void dismissLoading();
	}

	/** The app server's reply to every login path: the session of the logged-in user. */
	public static class LoginResponse extends HttpBaseResponse {
		/**
		 * Null in a failed reply, which is why login checks it together with the result code.
		 */
		public LoginData data;
	}

	public static class LoginData {
		public String token;
		public String nickname;
		public String phone;
	}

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

	public void setLoginCallback(LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	public int getQuickLoginState() {
		return quickLoginState;
	}

	public QuickLogin getQuickLogin() {
		if (quickLogin == null) {
			// The application context is used, so the client holds no screen.
			quickLogin = new QuickLogin(LoveClubApplication.getContext());
		}
		return quickLogin;
	}

	/** Prefetches the SIM's number, which decides whether one-pass login is offered. */
	public void prepareQuickLogin() {
		// Only the number callbacks change state, setting quickLoginState to 2 or 3. The token
		// callbacks do nothing here.
		getQuickLogin().prefetchMobileNumber(new QuickLoginTokenListener() {
			@Override
			public void onGetTokenSuccess(String token, String accessCode) {
			}

			@Override
			public void onGetTokenError(String token, String msg) {
			}

			@Override
			public void onGetMobileNumberSuccess(String token, String mobile) {
				quickLoginState = 2;
			}

			@Override
			public void onGetMobileNumberError(String token, String msg) {
				quickLoginState = 3;
			}
		});
	}

	public void loginWithQuickToken(LoginCallback callback, String token, String accessCode) {
		// Sends the one-pass token and access code as quick_token and access_code.
		RequestParams params = new RequestParams("quick_token", token);
		params.put("access_code", accessCode);
		login(callback, "/user/login/quick", params);
	}

	/** WeChat answers through its own entry screen, later: the code goes to the login screen registered then. */
	public void loginWithWechat(LoginCallback callback) {
		Context context = LoveClubApplication.getContext();
		if (!WeChatAuth.isWXAppInstalled(context)) {
			AppUtils.showToast(context, context.getString(R.string.login_wechat_missing));
			return;
		}
		// Loading is shown on the passed callback before WeChat answers. The later login() call
		// shows and dismisses loading on loginCallback instead. When the WeChat app is missing,
		// only the toast appears.
		callback.showLoading();
		WeChatAuth.sendAuth(context, new WeChatAuth.Callback() {
			@Override
			public void onCode(String code) {
				// If no screen is registered when the code arrives, the code is dropped.
				if (loginCallback != null) {
					login(loginCallback, "/user/login/wechat", new RequestParams("code", code));
				}
			}
		});
	}

	public boolean isHuaweiAvailable() {
		return HuaweiAuth.isAvailable(LoveClubApplication.getContext());
	}

	public void loginWithHuawei(LoginCallback callback) {
		// The result of HuaweiAuth.signIn is sent as the code parameter in the same call that
		// posts the login.
		login(callback, "/user/login/huawei", new RequestParams("code", HuaweiAuth.signIn(LoveClubApplication.getContext())));
	}

	public void openCustomerService(LoginCallback callback) {
		Intent intent = new Intent(LoveClubApplication.getContext(), BannerWebViewActivity.class);
		// The service URL travels under the hall_master_data key, and the title under title.
		intent.putExtra("hall_master_data", ServerConfig.getServiceUrl());
		intent.putExtra("title", LoveClubApplication.getContext().getString(R.string.login_customer));
		callback.startIntent(intent);
	}

	/** Drops the one-pass login, so its next use prefetches the number again. */
	public void release() {
		quickLogin = null;
		quickLoginState = 0;
	}

	/** Posts a login; a successful reply becomes the session and ends the login screen. */
	public void login(final LoginCallback callback, String path, RequestParams params) {
		// Loading stays up until one of the two reply handlers dismisses it.
		callback.showLoading();
		HttpClient.post(ServerConfig.getHttpsUrl(path), params, new ResponseHandler(LoginResponse.class) {
			@Override
			public void onSuccess(HttpBaseResponse response) {
				callback.dismissLoading();
				LoginData data = ((LoginResponse) response).data;
				// A reply is a success only with result 1 and a data object. Otherwise the
				// server's message is toasted on the caller's context and the session is left
				// untouched.
				if (response.getResult() != 1 || data == null) {
					AppUtils.showToast(callback.getContext().get(), response.getMsg());
					return;
				}
				UserSession session = UserSession.getInstance();
				session.setToken(data.token);
				session.setNickname(data.nickname);
				session.setPhone(data.phone);
				// The session is filled before onLoginSuccess, so whatever that opens can already
				// read the token.
				session.setLoggedIn(true);
				callback.onLoginSuccess();
			}

			@Override
			public void onFailure(Throwable error) {
				callback.dismissLoading();
				Context context = LoveClubApplication.getContext();
				// Transport failures toast a generic network message through the application
				// context, which exists even after the login screen has closed.
				AppUtils.showToast(context, context.getString(R.string.fail_to_net));
			}
		});
	}
}
