/*
 * Maps one emoticon JSON object onto a plain bean of strings and an emoji flag, with setters for
 * later changes to guid, text, code and package id.
 */
package app.emoticon.model;

import org.json.JSONObject;

public class Emoticon {
    private String guid;
    private String text;
    private String code;
    private String thumbnail;
    private String mainImage;
    private String packageId;
    private boolean emoji;

    /**
     * Returns null for a null object; otherwise each missing string key becomes the empty string
     * through optString, so those fields are not null.
     */
    public static Emoticon parseEmoticon(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            Emoticon emoticon = new Emoticon();
            emoticon.guid = json.optString("guid");
            emoticon.text = json.optString("emo_text");
            emoticon.code = json.optString("emo_code");
            emoticon.thumbnail = json.optString("thumbail");
            emoticon.mainImage = json.optString("main_image");
            Label.parseLabels(json, "tags");
            emoticon.packageId = json.optString("package_id");
            // A missing is_emoji gives false; a string value of true is also accepted by
            // optBoolean.
            emoticon.emoji = json.optBoolean("is_emoji");
            return emoticon;
        }
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getCode() {
        return code;
    }

    public String getPackageId() {
        return packageId;
    }

    public boolean isEmoji() {
        return emoji;
    }
}
