/*
 * Reads a creative's page URL from JSON; url stays null when the key is absent.
 */
package app.sdk.data.model.promotion.config;

import org.json.JSONObject;

/**
 * What a promotion item opens: a page URL.
 */
public class Creative {
    public final String url;

    public Creative(JSONObject json) {
        url = json.optString("url", null);
    }
}
