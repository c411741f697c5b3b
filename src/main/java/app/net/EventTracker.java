/*
 * Asks the host's /gifs/search/check endpoint whether a query may be searched, sending the query
 * with the stored app key, and reduces the reply to one boolean for a TrackCallback. sync
 * separately reports the app key and the SDK's current user id as a userSync event through the
 * given AdSettings.
 */
package app.net;

import java.util.HashMap;

import app.core.SdkCore;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;
import app.util.JsonWrapper;

/**
 * Checks search queries with the host before they are searched; sync tells the host which app the
 * current user uses it from.
 */
public class EventTracker {
    private final String appKey;

    public EventTracker(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The callback gets the host's answer; an unreachable host or a bad answer counts as not
     * allowed.
     */
    public void track(String query, TrackCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", query);
        params.put("app_key", appKey);
        SdkCore.getNetwork().get("/gifs/search/check", params, new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
                JsonWrapper json = JsonWrapper.parse(data);
                // The query is allowed only when the body parses as JSON, status is 0 and data is
                // true. A missing status reads as -1 and missing data as false, so either denies
                // it.
                callback.onResult(json != null && json.getInt("status", -1) == 0 && json.getBoolean("data", false));
            }

            @Override
            public void onFailure(int status, String message) {
                callback.onResult(false);
            }
        });
    }

    public static void sync(AdSettings network, String appKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_key", appKey);
        params.put("user_id", SdkCore.getUserId());
        network.track("userSync", null, params);
    }
}
