/*
 * Wraps promotion content with its fetch time for the disk cache and round-trips it through JSON.
 * toJson writes fetched_at, plus content when present, and parser reads the object at a key back
 * into an entry. The public constructor stamps the current time; the private one restores a stored
 * time.
 */
package app.sticker;

import app.cache.DiskCache;
import app.promotion.PromotionContent;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sticker code's cached promotion content, with the time it was fetched.
 */
public class StickerPromotionEntry implements DiskCache.Entry {
    public final PromotionContent content;
    public final long fetchedAt;

    public StickerPromotionEntry(PromotionContent content) {
        this(content, System.currentTimeMillis());
    }

    private StickerPromotionEntry(PromotionContent content, long fetchedAt) {
        this.content = content;
        this.fetchedAt = fetchedAt;
    }

    /**
     * Returns null when the key holds no object. A missing fetched_at reads as 0, and when content
     * was not written, opt hands null to PromotionContent.from.
     */
    public static final JsonDeserializer<StickerPromotionEntry> parser = (json, key) -> {
        JSONObject item = json.optJSONObject(key);
        return item != null
                ? new StickerPromotionEntry(PromotionContent.from(item.opt("content")), item.optLong("fetched_at"))
                : null;
    };

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("fetched_at", fetchedAt);
            if (content != null) {
                json.put("content", content.toJson());
            }
        } catch (JSONException e) {
            // Rethrown unchecked so toJson need not declare the checked exception.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
