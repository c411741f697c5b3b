/*
 * Reads ad_id and slot from JSON, each null when absent. from turns a null object into a null
 * AdInfo rather than an empty one.
 */
package sdk.core.api.ad.model;

import org.json.JSONObject;

/**
 * Who an ad record is: its ad id, and slot, the link a tap on it opens.
 */
public class AdInfo {
    public final String adId;
    public final String slot;

    AdInfo(JSONObject json) {
        adId = json.optString("ad_id", null);
        slot = json.optString("slot", null);
    }

    public static AdInfo from(JSONObject json) {
        return json != null ? new AdInfo(json) : null;
    }
}
