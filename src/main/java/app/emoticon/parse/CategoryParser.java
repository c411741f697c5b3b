/*
 * Adapts Category construction to JsonParser for both array positions and object keys, catching
 * parse failures, printing the stack trace and returning null instead.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;
import app.emoticon.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser extends JsonParser {
    /**
     * An out-of-range index or a non-object entry makes getJSONObject throw, which ends as a null
     * result.
     */
    public Category parseCategoryAt(JSONArray array, int location) {
        Category category = null;
        try {
            category = new Category(array.getJSONObject(location));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return category;
    }

    public Category parseCategory(JSONObject json, String key) {
        Category category = null;
        try {
            category = new Category(json.getJSONObject(key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return category;
    }

    @Override
    public Object constructFromArray(JSONArray array, int location) {
        return parseCategoryAt(array, location);
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseCategory(json, key);
    }
}
