/*
 * Turns one nested JSON object into an ad item that holds only an image URL and a redirect URL. It
 * serves as a field parser for AdResponse.
 */
package app.ad2;

import app.ad.provider.AdItem;
import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONObject;

class AdMaterial extends AdItem {
    static JsonDeserializer<AdMaterial> parser = (json, key) -> parse(json, key);

    private AdMaterial(JSONObject json) {
        super(json.optString("imgUrl", null),
                json.optString("redirectUrl", null),
                null,
                null);
    }

    private static AdMaterial parse(JSONObject json, String key) {
        // A missing or JSON-null key yields null with no exception. A value that is not an object
        // is caught below and also yields null.
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        try {
            return new AdMaterial(json.getJSONObject(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
