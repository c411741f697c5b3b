package app.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's remote config: task intervals and cache lifetime in ms, and whether the plugin runs.
 */
public class RemoteConfig {
    public final long configInterval;
    public final long whitelistInterval;
    public final long eventUploadInterval;
    public final long adConfigInterval;
    public final long cacheLifetime;
    public final boolean pluginEnabled;

    public RemoteConfig(JSONObject json) {
        configInterval = json.optLong("config_interval");
        whitelistInterval = json.optLong("whitelist_interval");
        eventUploadInterval = json.optLong("event_upload_interval");
        adConfigInterval = json.optLong("ad_config_interval");
        cacheLifetime = json.optLong("cache_lifetime", 300_000);
        pluginEnabled = json.optBoolean("plugin_enabled");
    }

    public JSONObject toJson() {
        try {
            return new JSONObject()
                    .put("config_interval", configInterval)
                    .put("whitelist_interval", whitelistInterval)
                    .put("event_upload_interval", eventUploadInterval)
                    .put("ad_config_interval", adConfigInterval)
                    .put("cache_lifetime", cacheLifetime)
                    .put("plugin_enabled", pluginEnabled);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
