/*
 * Posts the base parameters, which carry the session token, to the video-verify path built by
 * ServerConfig and toasts the outcome on the given activity.
 */
package com.zenroro.club.sv.verify.helper;

import android.app.Activity;

import com.huiyan.chat.R;
import com.loopj.android.http.RequestParams;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.config.ServerConfig;
import com.zenroro.club.sv.utils.AppUtils;

/**
 * Starts the signed-in user's video verification: asks the app server to open one and shows its answer.
 */
public class VerifyHelper {

	public static void startVerify(final Activity activity) {
		HttpClient.post(ServerConfig.getHttpsUrl("/v1-1/account/video_verify"), new RequestParams(AppUtils.getBaseParams()),
				new ResponseHandler(HttpBaseResponse.class) {

					@Override
					public void onFailure(Throwable error) {
						// The superclass handling runs first; after that the user sees the generic
						// network-failure text.
						super.onFailure(error);
						AppUtils.showToast(activity, activity.getString(R.string.fail_to_net));
					}

					@Override
					public void onSuccess(HttpBaseResponse resp) {
						// The server's message text is shown as given; no other field of the
						// response is read.
						AppUtils.showToast(activity, resp.getMsg());
					}
				});
	}
}
