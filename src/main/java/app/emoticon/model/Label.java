/*
 * Turns a JSON array stored under a given key into a list of Label objects, one per object entry.
 * Non-object entries are skipped, and a missing or non-array key yields null rather than an empty
 * list.
 */
package app.emoticon.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Label {
    private static Label parseLabel(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            Label category = new Label();
            json.optString("guid");
            json.optString("label");
            return category;
        }
    }

    private static ArrayList<Label> parseLabelList(JSONArray json) {
        if (json == null) {
            return null;
        } else {
            int len = json.length();
            // Capacity is the raw array length, an upper bound since skipped entries make the list
            // shorter.
            ArrayList<Label> labels = new ArrayList<>(len);
            for (int i = 0; i < len; ++i) {
                JSONObject data = json.optJSONObject(i);
                if (data != null) {
                    Label label = parseLabel(data);
                    labels.add(label);
                }
            }
            return labels;
        }
    }

    /**
     * The json argument must not be null, since optJSONArray is called on it directly.
     */
    public static ArrayList<Label> parseLabels(JSONObject json, String key) {
        return parseLabelList(json.optJSONArray(key));
    }
}
