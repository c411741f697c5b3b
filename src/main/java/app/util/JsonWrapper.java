/*
 * Wraps a parsed JSON object so that typed reads return a fallback instead of throwing. parse and
 * fromString are the only ways to make one, and both give null for unusable text.
 */
package app.util;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONObject;

/**
 * A JSON object read with defaults instead of exceptions.
 */
public class JsonWrapper {
    private final JSONObject json;

    private JsonWrapper(JSONObject json) {
        this.json = json;
    }

    /**
     * Null when the text is null or not a JSON object.
     */
    public static JsonWrapper parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Any exception, not only JSONException, yields null, so text that is not an object
            // gives no wrapper.
            return new JsonWrapper(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public static JsonWrapper fromString(String text) {
        return parse(text);
    }

    public int getInt(String key, int fallback) {
        // isNull is true for an absent key as well as for JSON null, so both give the fallback; a
        // value optInt cannot convert also falls back.
        return json.isNull(key) ? fallback : json.optInt(key, fallback);
    }

    public long getLong(String key, long fallback) {
        return json.isNull(key) ? fallback : json.optLong(key, fallback);
    }

    public boolean getBoolean(String key, boolean fallback) {
        return json.isNull(key) ? fallback : json.optBoolean(key, fallback);
    }

    /**
     * Null when absent or JSON null.
     */
    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public <T> T getObject(String key, JsonDeserializer<T> deserializer) {
        // The deserializer runs only when the key holds a non-null value, and it receives the
        // whole object and the key.
        return json.isNull(key) ? null : deserializer.deserialize(json, key);
    }
}
