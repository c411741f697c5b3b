package app.promotion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a promotion shows, and the time it runs; the empty one has no fields and ended at 0.
 */
public class PromotionContent {
    public String id;
    public String title;
    public String url;
    public long startTime;
    public long endTime;

    public PromotionContent() {
    }

    PromotionContent(JSONObject json) {
        id = json.optString("id", null);
        title = json.optString("title", null);
        url = json.optString("url", null);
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
            json.put("id", id).put("title", title).put("url", url)
                    .put("start_time", startTime).put("end_time", endTime);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
