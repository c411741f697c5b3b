/*
 * Exposes EmoticonPackage.parse to JsonParser for array positions and object keys. The strict
 * getJSONObject lookups mean a missing key, a bad index or a non-object value throws
 * JSONException, which is printed and turned into a null result, so EmoticonPackage.parse is not
 * called with null here.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;
import app.emoticon.model.EmoticonPackage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageParser extends JsonParser {
    public EmoticonPackage parsePackageAt(JSONArray array, int location) {
        EmoticonPackage pack = null;
        try {
            pack = EmoticonPackage.parse(array.getJSONObject(location));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pack;
    }

    public EmoticonPackage parsePackage(JSONObject json, String key) {
        EmoticonPackage pack = null;
        try {
            // Only JSONException is caught, so a null json argument throws NullPointerException to
            // the caller.
            pack = EmoticonPackage.parse(json.getJSONObject(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pack;
    }

    @Override
    public Object constructFromArray(JSONArray array, int location) {
        return parsePackageAt(array, location);
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parsePackage(json, key);
    }
}
