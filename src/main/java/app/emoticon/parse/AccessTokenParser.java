/*
 * Reads an access token object nested under a key and turns it into an AccessToken only when it
 * has a non-empty access_token and a non-negative expires_in; otherwise yields null.
 */
package app.emoticon.parse;

import android.text.TextUtils;

import app.common.json.JsonParser;
import app.emoticon.model.AccessToken;

import org.json.JSONObject;

public class AccessTokenParser extends JsonParser {
    public AccessToken parseAccessToken(JSONObject json, String key) {
        JSONObject tokenJson = json.optJSONObject(key);
        if (tokenJson != null) {
            // The has and isNull checks turn a missing or JSON-null access_token into null before
            // the emptiness test.
            final String token = tokenJson.has("access_token") && !tokenJson.isNull("access_token") ? tokenJson.optString("access_token", null) : null;
            // The -1 default marks a missing or non-numeric expires_in, which the check below
            // rejects, while 0 is accepted.
            final long expiresIn = tokenJson.optLong("expires_in", -1);
            if (!TextUtils.isEmpty(token) && expiresIn >= 0) {
                return new AccessToken(token, expiresIn);
            }
        }
        return null;
    }

    @Override
    public Object constructFromObject(JSONObject json, String key) {
        return parseAccessToken(json, key);
    }
}
