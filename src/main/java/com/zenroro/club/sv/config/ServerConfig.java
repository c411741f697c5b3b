/*
 * Builds endpoint URLs from two maps of base URLs, one for test and one for release, keyed by
 * names such as "https", "image", "upload", "gift", "room_msg" and "news". The static initializer
 * fills both maps once when the class loads. Every getter then picks a map through isTestEnv,
 * which asks AccountManager on each call. In the test environment, restoreConfig reloads values
 * saved in the preference file, and fetchConfig downloads a JSON object, merges its keys into
 * testUrls and saves the whole map back to that file. The URL builders join a base and a fixed
 * path without encoding or checking their inputs.
 */
package com.zenroro.club.sv.config;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.zenroro.club.sv.LoveClubApplication;
import com.zenroro.club.sv.common.net.HttpClient;
import com.zenroro.club.sv.common.utils.PreferenceStore;
import com.zenroro.club.sv.account.manager.AccountManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class ServerConfig {

	/**
	 * Shared mutable static state: restoreConfig and the fetch callback also write testUrls, so
	 * later reads see the overridden values.
	 */
	private final static HashMap<String, String> testUrls = new HashMap<String, String>();
	private final static HashMap<String, String> releaseUrls = new HashMap<String, String>();

	private static String configFileName;

	static {
		// Runs before any getter is first used; if AccountManager reports config disabled at that
		// moment, both maps stay empty and lookups return null.
		initUrls();

		configFileName = "server_config_file";
	}

	/**
	 * Set as soon as the request is issued, not when it succeeds, so a failed download is not
	 * tried again while the process lives.
	 */
	private static boolean fetched;

	/**
	 * 获取服务端配置
	 */
	public static void fetchConfig() {
		if (isTestEnv() && !fetched) {
			Log.d("ServerConfig", "fetching server config ...");
			HttpClient.asyncClient.get("http://cdn.example/server/config.json",
					new JsonHttpResponseHandler() {
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								org.json.JSONObject errorResponse) {
							Log.d("ServerConfig", String.format("%d - %s", statusCode, throwable.getMessage()));
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
							Log.d("ServerConfig", "fetched!");
							// Each key is copied in its own try block, so a missing key keeps its
							// earlier value while the others still update; a response holding only
							// "http" and "news" changes just those two entries.
							try {
								testUrls.put("http", response.getString("http"));
							} catch (Throwable e) {
							}
							try {
								testUrls.put("https", response.getString("https"));
							} catch (Throwable e) {
							}
							try {
								testUrls.put("image", response.getString("image"));
							} catch (Throwable e) {
							}
							try {
								testUrls.put("upload", response.getString("upload"));
							} catch (Throwable e) {
							}
							try {
								testUrls.put("gift", response.getString("gift"));
							} catch (Throwable e) {
							}
							try {
								testUrls.put("room_msg", response.getString("room_msg"));
							} catch (Throwable t) {
							}
							try {
								testUrls.put("news", response.getString("news"));
							} catch (Throwable e) {
							}
							// Saves the whole merged map, including entries absent from the
							// response, so restoreConfig on a later start brings back the same
							// set.
							PreferenceStore.getInstance(LoveClubApplication.getContext(), configFileName).putAll(testUrls);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								org.json.JSONArray errorResponse) {
							Log.d("ServerConfig", String.format("%d - %s", statusCode, throwable.getMessage()));
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, org.json.JSONArray response) {
							// An array response is only logged and never changes the maps.
							Log.d("ServerConfig",
									String.format("%d - %s", statusCode, response != null ? response.toString() : ""));
						}

					});
			fetched = true;
		}
	}

	/**
	 * The uri is appended as-is, so the caller supplies the leading slash.
	 */
	public static String getHttpsUrl(String uri) {
		return getHttpsHost() + uri;
	}

	public static String getServiceUrl() {
		String url = "";
		// Returns an empty string, not null, when config is disabled.
		if (AccountManager.getInstance().isConfigEnabled()) {
			url = "https://chaten.sobot.com/chat/h5/v2/index.html?sysnum=YOUR_SOBOT_SYSNUM&isMessageFlag=false";
		}
		return url;
	}

	public static String getHttpsHost() {
		return (isTestEnv() ? testUrls : releaseUrls).get("https");
	}

	/**
	 * 礼物图片
	 */
	public static String getGiftImageUrl(int gid) {
		StringBuilder sb = new StringBuilder();
		sb.append(getGiftBaseUrl());
		// Gift ids from 50000 up use the imgift folder: 50001 gives base +
		// "/images/imgift/webp/50001.webp", while 120 gives base + "/images/gift/webp/120.webp".
		if (gid >= 50000)
			sb.append("/images/imgift/webp/");
		else
			sb.append("/images/gift/webp/");
		sb.append(gid).append(".webp");
		return sb.toString();
	}

	private static String getGiftBaseUrl() {
		// Test has its own gift host; release serves gifts from the https API host.
		return isTestEnv() ? testUrls.get("gift") : getHttpsHost();
	}

	public static String getGiftFileUrl(String gift) {
		StringBuilder sb = new StringBuilder();
		sb.append(getGiftBaseUrl());
		sb.append("/images/imgift/webp/");
		sb.append(gift).append(".webp");
		return sb.toString();
	}

	private static String getImageBaseUrl() {
		return (isTestEnv() ? testUrls : releaseUrls).get("image");
	}

	public static String getHonorImageUrl(String honorName, int level) {
		return getHonorImageUrlByName(honorName, String.valueOf(level));
	}

	public static String getHonorImageUrlByName(String alias, String level) {
		StringBuilder sb = new StringBuilder();
		sb.append(getImageBaseUrl());
		// No leading slash, because the image bases set in initUrls end with one: alias "vip" and
		// level "3" give base + "images/honor/vip/3.jpg".
		sb.append("images/honor/");
		sb.append(alias);
		sb.append("/");
		sb.append(level);
		sb.append(".jpg");
		return sb.toString();
	}

	public static String getNewsP2408Url() {
		// Reads testUrls in both environments and returns null when config is disabled; the news
		// base from initUrls ends with "?", so only the query parameter is appended.
		String url = null;
		if (AccountManager.getInstance().isConfigEnabled()) {
			url = testUrls.get("news") + "p=2408";
		}

		return url;
	}
	
	public static String getNewsP2410Url() {
		String url = null;
		if (AccountManager.getInstance().isConfigEnabled()) {
			url = testUrls.get("news") + "p=2410";
		}

		return url;
	}
	
	public static String getNewsP2405Url() {
		String url = null;
		if (AccountManager.getInstance().isConfigEnabled()) {
			url = testUrls.get("news") + "p=2405";
		} 

		return url;
	}
	
	public static String getNewsP2649Url() {
		String url = "";
		if (AccountManager.getInstance().isConfigEnabled()) {
			url = "http://news.app.example/?p=2649";
		}

		return url;
	}

	public static String getRoomMsgUrl() {
		// Test uses the room_msg entry; release reuses the https host.
		String url = isTestEnv() ? testUrls.get("room_msg") : getHttpsHost();
		return url + "/live/room/msg";
	}

	public static String getNewsP1490Url() {
		// Unlike the news getters above, these two do not check isConfigEnabled.
		return testUrls.get("news") + "p=1490";
	}

	public static String getNewsP1351Url() {
		return testUrls.get("news") + "p=1351";
	}

	public static String getUploadImageUrl() {
		return (isTestEnv() ? testUrls : releaseUrls).get("upload") + "/image/index";
	}

    private static void initUrls() {
		// Release gets no news, gift or room_msg entries, so those keys resolve only from
		// testUrls.
		if (AccountManager.getInstance().isConfigEnabled()) {

			testUrls.put("http", "http://api.t.app.example");
			releaseUrls.put("http", "http://api.app.example");

			testUrls.put("https", "https://api.t.app.example");
			releaseUrls.put("https", "https://api.app.example");

			testUrls.put("image", "http://images.cdn.t.app.example/");
			releaseUrls.put("image", "http://images.cdn.app.example/");

			testUrls.put("upload", "http://upload.t.app.example");
			releaseUrls.put("upload", "http://upload.app.example");

			testUrls.put("news", "http://news.app.example/?");

			testUrls.put("gift", "http://images.cdn.app.example/");

			testUrls.put("room_msg", "http://api.app.example");
		}
	}

	public static boolean isTestEnv() {
		// Read on every call rather than cached, so each getter follows the current AccountManager
		// state.
		return AccountManager.getInstance().isTestEnv();
	}

	public static void restoreConfig(Context context) {
		// Release lookups never come from the saved file.
		if (!isTestEnv()) {
			return;
		}

		Map<String, ?> map = PreferenceStore.getInstance(context, configFileName).getAll();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Only String values override the defaults; entries of other types are skipped.
			if (key instanceof String && val instanceof String) {
				testUrls.put((String) key, (String) val);
			}
		}
	}
}
