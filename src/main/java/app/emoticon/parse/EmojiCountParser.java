/*
 * Reads the new-emoji count and its timestamp from an object stored under a key into an
 * EmojiCount.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;
import app.emoticon.model.EmojiCount;

import org.json.JSONException;
import org.json.JSONObject;

public class EmojiCountParser extends JsonParser {
    /**
     * Returns null when the key is missing or not an object; each field is optional and keeps its
     * default, 0 or null, when absent or JSON null.
     */
    public EmojiCount parseEmojiCount(JSONObject json, String key) {
        EmojiCount emojiCount = null;
        try {
            JSONObject emojiCountJson = json.getJSONObject(key);
            emojiCount = new EmojiCount();
            if (emojiCountJson.has("newEmojiCount") && !emojiCountJson.isNull("newEmojiCount")) {
                // getInt throws if the value is not numeric, which discards the whole result as
                // null, not just the count.
                emojiCount.setCount(emojiCountJson.getInt("newEmojiCount"));
            }
            if (emojiCountJson.has("newEmojiCountTimestamp") && !emojiCountJson.isNull("newEmojiCountTimestamp")) {
                emojiCount.setTimestamp(emojiCountJson.getString("newEmojiCountTimestamp"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The reset is needed because the EmojiCount already exists when a later getter
            // throws.
            emojiCount = null;
        }
        return emojiCount;
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseEmojiCount(json, key);
    }
}
