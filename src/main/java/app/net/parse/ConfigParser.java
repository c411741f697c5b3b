/*
 * Builds a RemoteConfig from the object under the given key, so any reader that takes a
 * JsonDeserializer, such as ResponseParser, can return the config directly.
 */
package app.net.parse;

import app.net.model.RemoteConfig;

import com.emojikit.base.parse.json.JsonDeserializer;

import org.json.JSONObject;

/**
 * Reads the config object; null when the entry is not an object.
 */
public class ConfigParser implements JsonDeserializer<RemoteConfig> {
    @Override
    public RemoteConfig deserialize(JSONObject json, String key) {
        JSONObject config = json.optJSONObject(key);
        return config != null ? new RemoteConfig(config) : null;
    }
}
