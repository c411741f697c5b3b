/*
 * Model of a promotion answer that network readers and the disk cache both produce and consume.
 * responseParser and arrayParser stamp the current time as fetchedAt, while cacheParser restores
 * the fetched_at that toJson wrote, so a cached entry keeps its age across a round trip. All three
 * parsers rely on the package-private constructor, which reads code, status and content from the
 * JSON.
 */
package app.promotion;

import app.cache.DiskCache;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion code's answer: its status, its content, and when it was fetched.
 */
public class Promotion implements DiskCache.Entry {
    public String code;
    public int status;
    public PromotionContent content;
    public long fetchedAt;

    /**
     * The empty answer: status 0, no content.
     */
    public Promotion() {
        // A blank promotion counts as fetched at the moment it is constructed.
        fetchedAt = System.currentTimeMillis();
    }

    Promotion(JSONObject json, long fetchedAt) {
        code = json.optString("code", null);
        status = json.optInt("status");
        // A missing or non-object content value leaves content null.
        content = PromotionContent.from(json.opt("content"));
        this.fetchedAt = fetchedAt;
    }

    /**
     * A promotion in an answer, fetched now.
     */
    public static final JsonDeserializer<Promotion> responseParser = (json, key) -> {
        JSONObject item = json.optJSONObject(key);
        return item != null ? new Promotion(item, System.currentTimeMillis()) : null;
    };

    /**
     * A list of promotions in an answer; null unless every element is an object.
     */
    public static final JsonDeserializer<Promotion[]> arrayParser = (json, key) -> {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        // All elements of one array share a single fetch timestamp.
        long now = System.currentTimeMillis();
        Promotion[] promotions = new Promotion[array.length()];
        for (int i = 0; i < promotions.length; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                // One non-object element makes the whole answer null rather than a shorter array.
                return null;
            }
            promotions[i] = new Promotion(item, now);
        }
        return promotions;
    };

    /**
     * A promotion as toJson stored it, with its fetch time.
     */
    public static final JsonDeserializer<Promotion> cacheParser = (json, key) -> {
        JSONObject item = json.optJSONObject(key);
        // A cache entry without fetched_at is restored as fetched at 0.
        return item != null ? new Promotion(item, item.optLong("fetched_at")) : null;
    };

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null code makes put drop the key, so cacheParser reads the code back as null.
            json.put("code", code).put("status", status).put("fetched_at", fetchedAt);
            if (content != null) {
                json.put("content", content.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
