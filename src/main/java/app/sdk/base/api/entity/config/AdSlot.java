/*
 * Reads an ad slot from JSON. A missing position_id is null, and a missing position defaults to 1,
 * the first place.
 */
package app.sdk.base.api.entity.config;

import org.json.JSONObject;

/**
 * Where an ad goes: the ad server's position id, and its 1-based place in a list.
 */
public class AdSlot {
    public final String positionId;
    public final int position;

    public AdSlot(JSONObject json) {
        positionId = json.optString("position_id", null);
        position = json.optInt("position", 1);
    }
}
