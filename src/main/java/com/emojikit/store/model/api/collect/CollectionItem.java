/*
 * Reads and writes one collection entry as JSON under emoji_type, emoji_data and an optional gif
 * object. ITEM_DESERIALIZER and the constructor read those keys, and toJson writes the same keys
 * back.
 */
package com.emojikit.store.model.api.collect;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the user's collection: its type ("gif" or "emoji") and its value; a GIF entry also
 * carries the GIF's data as the GIF search gives it.
 */
public class CollectionItem {

    /**
     * The collected value: a GIF's id or a sticker's text.
     */
    public static class Data {
        private final String value;

        Data(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public final String type;
    public final Data data;
    public final JSONObject gif;

    CollectionItem(JSONObject json) {
        // Absent fields stay null; data is always a Data object, though its value may be null.
        type = json.optString("emoji_type", null);
        data = new Data(json.optString("emoji_data", null));
        gif = json.optJSONObject("gif");
    }

    /**
     * Null when the entry is not an object.
     */
    public static final JsonDeserializer<CollectionItem> ITEM_DESERIALIZER = (json, key) -> {
        JSONObject item = json.optJSONObject(key);
        return item != null ? new CollectionItem(item) : null;
    };

    JSONObject toJson() {
        try {
            // putOpt skips gif when it is null, and put with a null value removes the key, so
            // absent fields stay absent after a round trip.
            return new JSONObject().put("emoji_type", type).put("emoji_data", data.getValue()).putOpt("gif", gif);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
