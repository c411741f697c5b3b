/*
 * Lets a parser implement only the form it reads. The form it does not override returns null,
 * which callers must treat as no model.
 */
package app.common.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Converts one element of a JSON array, or one entry of a JSON object, into a model; a parser
 * overrides the forms it reads, the others give null.
 */
public abstract class JsonParser<T> {

    public T constructFromArray(JSONArray array, int location) {
        return null;
    }

    public T constructFromObject(JSONObject json, String key) {
        return null;
    }
}
