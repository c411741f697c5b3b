/*
 * Turns the array under the key into ContentItem objects, one per element, in array order.
 */
package app.net.parse;

import app.sdk.base.api.entity.content.ContentItem;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GIF list; null when the entry is not an array of objects.
 */
public class GifListParser implements JsonDeserializer<ContentItem[]> {
    @Override
    public ContentItem[] deserialize(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ContentItem[] items = new ContentItem[array.length()];
        try {
            for (int i = 0; i < items.length; i++) {
                // getJSONObject throws for a non-object element, so one bad element discards the
                // whole list instead of leaving a null slot. An empty array gives an empty result,
                // not null.
                items[i] = new ContentItem(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            return null;
        }
        return items;
    }
}
