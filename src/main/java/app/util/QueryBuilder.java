/*
 * Accumulates request body entries in a JSONObject through chained put calls, turning any
 * Collection into a JSONArray first.
 */
package app.util;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON request body; collections become JSON arrays.
 */
public class QueryBuilder {
    public final JSONObject body = new JSONObject();

    public QueryBuilder put(String key, Object value) {
        try {
            body.put(key, value instanceof Collection ? new JSONArray((Collection) value) : value);
        } catch (JSONException e) {
            // Rethrown unchecked so that calls can chain; put fails, for example, for a NaN or
            // infinite Double.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
