/*
 * Builds a sticker package from its JSON, parsing the emoticons one by one, and exposes the fields
 * through getters.
 */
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
    private String name;
    private String authorGuid;
    private String authorName;
    private String authorIcon;
    private String authorDescription;

    /**
     * Returns null for null json; emoticons is null when the array is absent.
     */
    public static EmoticonPackage parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        EmoticonPackage pack = new EmoticonPackage();
        // optString gives an empty string for an absent key, so these fields are not null after
        // parse.
        pack.guid = json.optString("guid");
        pack.name = json.optString("name");
        pack.authorGuid = json.optString("author_guid");
        pack.authorName = json.optString("author_name");
        pack.authorIcon = json.optString("author_icon");
        pack.authorDescription = json.optString("author_description");
        JSONArray array = json.optJSONArray("emoticions");
        // An absent array leaves emoticons null, while a present but empty one gives an empty
        // list, so callers must check both.
        if (array != null) {
            pack.emoticons = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Emoticon emoticon = Emoticon.parseEmoticon(array.optJSONObject(i));
                // Entries for which parseEmoticon gives null are skipped, so the list can be
                // shorter than the array.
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
        // Returns the list itself, so changes made by the caller show in the package.
        return emoticons;
    }

    public String getName() {
        return name;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }
}
