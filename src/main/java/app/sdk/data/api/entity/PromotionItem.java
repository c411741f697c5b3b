/*
 * Reads one promotion item from JSON, leaving id or creative null when their keys are absent.
 */
package app.sdk.data.api.entity;

import app.sdk.data.model.promotion.config.Creative;

import org.json.JSONObject;

/**
 * One item a promotion shows: its id and its creative.
 */
public class PromotionItem {
    public final String id;
    public final Creative creative;

    public PromotionItem(JSONObject json) {
        // The null fallback keeps an absent id null.
        id = json.optString("id", null);
        JSONObject c = json.optJSONObject("creative");
        creative = c != null ? new Creative(c) : null;
    }
}
