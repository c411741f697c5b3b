/*
 * Turns the entry at a key of a JSON object into a value; the implementations used here return
 * null when that entry is missing or unusable.
 */
package com.emojikit.base.parse.json;

import org.json.JSONObject;

/**
 * Builds a value from the entry at key of a JSON object.
 */
public interface JsonDeserializer<T> {

    /**
     * The entry as a String: null when it is absent or JSON null.
     */
    JsonDeserializer<String> DESERIALIZER =
            (json, key) -> json.has(key) && !json.isNull(key) ? json.optString(key) : null;

    T deserialize(JSONObject json, String key);
}
