/*
 * Acts as the SDK's network. It builds signed URLs for GET, JSON POST and form POST calls through
 * HttpClient, and as a Handler on one shared background looper it runs queued tasks in order with
 * the current open id. settings.openId is the shared state: SdkHelper writes it, url reads it for
 * every request, and handleMessage passes it to tasks. track sends fire-and-forget events that
 * only log on failure.
 */
package app.net;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import app.base.AppCredentials;
import app.net.http.HttpClient;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;
import app.util.CodecUtils;

import com.emojikit.base.request.settings.Settings;
import com.emojikit.base.request.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's network: requests to its host, signed with the app's credentials, and a handler that
 * runs queued request tasks one after another with the current open id.
 */
public class AdSettings extends Handler {
    static final String BASE_URL = "https://apis.sdk.example";
    /**
     * Shared by every instance, so all AdSettings handlers queue onto one thread and their
     * messages run one at a time.
     */
    private static HandlerThread thread;

    final AppCredentials credentials;
    public final Settings settings = new Settings();

    public AdSettings(AppCredentials credentials) {
        super(looperThread().getLooper());
        this.credentials = credentials;
    }

    /**
     * Synchronized so that two constructors running at once cannot start two threads; the thread
     * is started before its looper is read.
     */
    private static synchronized HandlerThread looperThread() {
        if (thread == null) {
            thread = new HandlerThread("sdk-network");
            thread.start();
        }
        return thread;
    }

    @Override
    public void handleMessage(Message msg) {
        Object task = msg.obj;
        // Each task kind gets its own form of the open id; objects of any other type are dropped.
        if (task instanceof RequestTask) {
            ((RequestTask) task).execute(settings);
        } else if (task instanceof app.sdk.base.api.request.RequestTask) {
            ((app.sdk.base.api.request.RequestTask) task).execute(
                    new app.sdk.base.api.AdSettings.OpenIdResponse(settings.openId));
        } else if (task instanceof Runnable) {
            ((Runnable) task).run();
        }
    }

    /**
     * app_id, openid, timestamp and sign = md5(app_id + timestamp + secret).
     */
    public static HashMap<String, String> buildAuthParams(String appKey, String appSecret, String openId) {
        HashMap<String, String> params = new HashMap<>();
        // For key "k", secret "s" and timestamp "123", sign is the md5 of "k123s".
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("app_id", appKey);
        params.put("timestamp", timestamp);
        // With no open id the key is left out rather than sent empty.
        if (openId != null) {
            params.put("openid", openId);
        }
        try {
            params.put("sign", CodecUtils.md5(appKey + timestamp + appSecret));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private String url(String path, Map<String, String> params) {
        HashMap<String, String> query = buildAuthParams(credentials.appKey, credentials.appSecret, settings.openId);
        if (params != null) {
            // Caller parameters are applied after the auth ones, so a caller key such as timestamp
            // replaces the signed value.
            query.putAll(params);
        }
        return BASE_URL + path + "?" + HttpClient.encode(query);
    }

    public void get(String path, Map<String, String> params, JsonRequest.JsonCallback callback) {
        HttpClient.send("GET", url(path, params), null, null, callback);
    }

    /**
     * The body goes as JSON, with the headers given.
     */
    public void post(String path, Map<String, String> headers, byte[] body, JsonRequest.JsonCallback callback) {
        HashMap<String, String> all = new HashMap<>();
        if (headers != null) {
            all.putAll(headers);
        }
        // Set after the caller's headers, so any Content-Type they pass is replaced.
        all.put("Content-Type", "application/json");
        HttpClient.send("POST", url(path, null), all, body, callback);
    }

    /**
     * The query goes as a form body.
     */
    public void request(String path, Map<String, String> query, JsonRequest.JsonCallback callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // Only the caller's query goes in the body; the auth parameters stay in the URL.
        HttpClient.send("POST", url(path, null), headers, HttpClient.encode(query).getBytes(), callback);
    }

    public void requestWithBody(String path, Map<String, String> headers, byte[] body, JsonRequest.JsonCallback callback) {
        post(path, headers, body, callback);
    }

    /**
     * Sends one event to the host; type may be null.
     */
    public void track(String event, String type, Map params) {
        HashMap<String, Object> json = new HashMap<>();
        json.put("event", event);
        json.put("type", type);
        // Null params send an empty object rather than leaving the key out.
        json.put("params", params != null ? new JSONObject(params) : new JSONObject());
        post("/event", null, new JSONObject(json).toString().getBytes(), new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            public void onFailure(int status, String message) {
                // Failures are only logged; no retry is made and the caller is not told.
                Log.w("EmojiSdk", "Event " + event + " not sent: " + status + " " + message);
            }
        });
    }

    public void logEvent(String event, String type, Map params) {
        track(event, type, params);
    }

    /**
     * Asks for the store API's access token of the open id.
     */
    public static class TokenRequest implements app.net.api.Cacheable {
        public final String openId;

        public TokenRequest(String openId) {
            this.openId = openId;
        }

        @Override
        public boolean isValid() {
            // Valid only once an open id is known.
            return openId != null;
        }
    }
}
