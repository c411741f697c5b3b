/*
 * Reads a single string from an array position or an object key, returning null for absent or
 * JSON-null values and converting other values to their string form through optString.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringParser extends JsonParser {
    public String parseStringAt(JSONArray array, int location) {
        String object = null;
        // The length check stops an index past the end from being treated as a value.
        if (array.length() > location && !array.isNull(location)) {
            object = array.optString(location);
        }
        return object;
    }

    public String parseString(JSONObject json, String key) {
        String object = null;
        if (json.has(key) && !json.isNull(key)) {
            object = json.optString(key);
        }
        return object;
    }

    @Override
    public Object constructFromArray(JSONArray array, int location) {
        return parseStringAt(array, location);
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseString(json, key);
    }
}
