/*
 * Immutable snapshot of the SDK's remote config, read from a JSONObject. It holds four task
 * intervals, a cache lifetime, a plugin flag, a type string, and a raw promotions object in which
 * getPromotion and getPage look up entries by name. toJson writes the same keys back, so an equal
 * config can be rebuilt from its output.
 */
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
    public final String type;
    private final JSONObject promotions;

    public RemoteConfig(JSONObject json) {
        // Missing interval keys read as 0; Scheduler.setInterval treats values of 0 or less as no
        // change.
        configInterval = json.optLong("config_interval");
        whitelistInterval = json.optLong("whitelist_interval");
        eventUploadInterval = json.optLong("event_upload_interval");
        adConfigInterval = json.optLong("ad_config_interval");
        // Only the cache lifetime has a non-zero default: 300000 ms, five minutes.
        cacheLifetime = json.optLong("cache_lifetime", 300_000);
        pluginEnabled = json.optBoolean("plugin_enabled");
        // A missing type stays null rather than becoming an empty string.
        type = json.optString("type", null);
        promotions = json.optJSONObject("promotions");
    }

    /**
     * The promotion of that name, or null.
     */
    public app.sdk.data.model.promotion.config.Promotion getPromotion(String name) {
        // getPromotion and getPage read the same promotions object, so one name's entry can be
        // wrapped either way. A missing promotions object or a non-object entry gives null.
        JSONObject json = promotions != null ? promotions.optJSONObject(name) : null;
        return json != null ? new app.sdk.data.model.promotion.config.Promotion(name, json) : null;
    }

    /**
     * The promotion a page shows when it opens, or null.
     */
    public sticker.sdk.ad.data.entity.page.PagePromotion getPage(String name) {
        JSONObject json = promotions != null ? promotions.optJSONObject(name) : null;
        return json != null ? new sticker.sdk.ad.data.entity.page.PagePromotion(name, json) : null;
    }

    public JSONObject toJson() {
        try {
            // Putting a null type or null promotions removes that key, so those keys are absent
            // from the output.
            return new JSONObject()
                    .put("config_interval", configInterval)
                    .put("whitelist_interval", whitelistInterval)
                    .put("event_upload_interval", eventUploadInterval)
                    .put("ad_config_interval", adConfigInterval)
                    .put("cache_lifetime", cacheLifetime)
                    .put("plugin_enabled", pluginEnabled)
                    .put("type", type).put("promotions", promotions);
        } catch (JSONException e) {
            // put throws only for non-finite numbers, which longs and booleans cannot be.
            throw new IllegalStateException(e);
        }
    }
}
