/*
 * Starts the SDK's usage session. init stores the application context for static lookups
 * elsewhere, and start sends one sessionStart event through the network with the app key and user
 * id.
 */
package app.base;

import android.content.Context;

import app.net.AdSettings;

import java.util.HashMap;

/**
 * The SDK's usage session; it is reported once when it starts.
 */
public class Session {
    private static Context context;
    private final AppCredentials credentials;
    private final AdSettings network;

    public Session(AppCredentials credentials, AdSettings network) {
        this.credentials = credentials;
        this.network = network;
    }

    public static void init(Context ctx) {
        // The application context lives as long as the process, so keeping it in a static field
        // holds no activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public void start(UserInfo user) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_id", credentials.appKey);
        params.put("user_id", user != null ? user.getUserId() : null);
        network.track("sessionStart", "count", params);
    }
}
