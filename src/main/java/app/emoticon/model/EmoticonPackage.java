package app.emoticon.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A sticker package with its emoticons.
 */
public class EmoticonPackage {
    private String guid;
    private List<Emoticon> emoticons;

    /**
     * Returns null for null json; emoticons is null when the array is absent.
     */
    public static EmoticonPackage parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        EmoticonPackage pack = new EmoticonPackage();
        pack.guid = json.optString("guid");
        JSONArray array = json.optJSONArray("emoticions");
        if (array != null) {
            pack.emoticons = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Emoticon emoticon = Emoticon.parseEmoticon(array.optJSONObject(i));
                if (emoticon != null) {
                    pack.emoticons.add(emoticon);
                }
            }
        }
        return pack;
    }

    public String getGuid() {
        return guid;
    }

    public List<Emoticon> getEmoticons() {
        return emoticons;
    }
}
