/*
 * Holds a promotion's content fields. They are built from JSON through from and written back
 * through toJson under the same keys: id, start_time and end_time.
 */
package app.promotion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion's content id and the time it runs; the empty one has no fields and ended at 0.
 */
public class PromotionContent {
    public String id;
    public long startTime;
    public long endTime;

    public PromotionContent() {
    }

    PromotionContent(JSONObject json) {
        // A missing id reads as null, and missing times read as 0.
        id = json.optString("id", null);
        startTime = json.optLong("start_time");
        endTime = json.optLong("end_time");
    }

    /**
     * Null for a null or non-object value.
     */
    public static PromotionContent from(Object json) {
        return json instanceof JSONObject ? new PromotionContent((JSONObject) json) : null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null id is left out of the output, because put with a null value removes the key.
            json.put("id", id).put("start_time", startTime).put("end_time", endTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
