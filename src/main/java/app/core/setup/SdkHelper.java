/*
 * Fetches the user's open id with a blocking form request and stores it in two places: the
 * preferences, for later starts, and the network settings that sign every following request.
 * refresh waits on a latch that both callback paths release.
 */
package app.core.setup;

import android.content.Context;
import android.util.Log;

import app.core.SdkCore;
import app.net.AdSettings;
import app.sticker.core.exec.ExecutionContext;
import app.sticker.core.remote.request.JsonRequest;
import app.util.JsonWrapper;
import app.util.Preferences;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Logs the current user in: asks the host for the user's open id and keeps it for the network and
 * the next start.
 */
public class SdkHelper {
    private final Context context;

    public SdkHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns once the host has answered, so what the caller sends next goes with the new open id; a
     * failed login leaves none.
     */
    public void refresh() {
        final AdSettings network = SdkCore.getNetwork();
        final CountDownLatch answered = new CountDownLatch(1);
        HashMap<String, String> query = new HashMap<>();
        query.put("third_key", SdkCore.getUserId());
        network.request("/user/openid", query, new JsonRequest.JsonCallback<String>(ExecutionContext.ThreadMode.Current) {
            @Override
            protected void onSuccess(String data) {
                try {
                    JsonWrapper json = JsonWrapper.parse(data);
                    // A reply counts only with status 0 and a data string; anything else is
                    // handled as a failure with code 500.
                    String openId = json != null && json.getInt("status", -1) == 0 ? json.getString("data") : null;
                    if (openId == null) {
                        onFailure(500, "No open id in " + data);
                        return;
                    }
                    // Once network.settings.openId is set, AdSettings.url adds it as openid to
                    // every later request.
                    keep(network, openId);
                } finally {
                    // Runs even after onFailure has counted down; a second countDown on a zero
                    // count does nothing.
                    answered.countDown();
                }
            }

            @Override
            public void onFailure(int status, String message) {
                // A failed login clears any earlier open id in both places.
                keep(network, null);
                Log.w("EmojiSdk", "Login failed because of " + status + " " + message);
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            // The interrupt is restored and refresh returns, possibly before the host has
            // answered.
            Thread.currentThread().interrupt();
        }
    }

    private void keep(AdSettings network, String openId) {
        Preferences.get(context).putString(Preferences.Key.OPEN_ID, openId);
        network.settings.openId = openId;
    }
}
