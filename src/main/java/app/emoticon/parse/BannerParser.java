/*
 * Wraps Banner construction for JsonParser; a missing or non-object value under the key still
 * yields a Banner, with every field null.
 */
package app.emoticon.parse;

import app.common.json.JsonParser;
import app.emoticon.model.Banner;

import org.json.JSONObject;

public class BannerParser extends JsonParser {
    public Banner parseBanner(JSONObject json, String key) {
        return new Banner(json.optJSONObject(key));
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseBanner(json, key);
    }
}
