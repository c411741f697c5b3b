/*
 * Every post goes through one shared AsyncHttpClient, so a setting changed on asyncClient affects
 * all later requests.
 */
package com.zenroro.club.sv.common.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * The app's one asynchronous HTTP client.
 */
public class HttpClient {
	public static final AsyncHttpClient asyncClient = new AsyncHttpClient();

	public static void post(String url, RequestParams params, ResponseHandler handler) {
		asyncClient.post(url, params, handler);
	}
}
