/*
 * Exposes Emoticon.parseEmoticon to JsonParser for array positions and object keys. A missing,
 * out-of-range or non-object entry is passed on as null, so parseEmoticon returns null instead of
 * throwing.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;
import app.emoticon.model.Emoticon;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmoticonParser extends JsonParser {

    public Emoticon parseEmoticonAt(JSONArray array, int location) {
        return Emoticon.parseEmoticon(array.optJSONObject(location));
    }

    public Emoticon parseEmoticon(JSONObject json, String key) {
        return Emoticon.parseEmoticon(json.optJSONObject(key));
    }

    @Override
    public Object constructFromArray(JSONArray array, int location) {
        return parseEmoticonAt(array, location);
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseEmoticon(json, key);
    }
}
