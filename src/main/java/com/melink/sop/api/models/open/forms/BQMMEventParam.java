/*
 * Collects event details under fixed server keys in a map; each setter overwrites its own key, and
 * toMap gives what EventReporter sends.
 */
package com.melink.sop.api.models.open.forms;

import java.util.HashMap;
import java.util.Map;

/**
 * The details sent with an event; only the values set are sent.
 */
public class BQMMEventParam {
    /**
     * A key is present only once its setter has run; a setter called with null still adds the key,
     * with a null value.
     */
    private final HashMap<String, Object> values = new HashMap<>();

    public void setPackageId(String packageId) {
        values.put("package_id", packageId);
    }

    public void setEmojiId(String emojiId) {
        values.put("emoji_id", emojiId);
    }

    public void setEmojiCode(String emojiCode) {
        values.put("emoji_code", emojiCode);
    }

    public void setGifId(String gifId) {
        values.put("gif_id", gifId);
    }

    public void setSessionId(String sessionId) {
        values.put("session_id", sessionId);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setVideoDetailUrl(String url) {
        values.put("video_detail_url", url);
    }

    public void setFullscreen(int fullscreen) {
        // Stored as an Integer, unlike the other values, which are strings.
        values.put("fullscreen", fullscreen);
    }

    public Map<String, Object> toMap() {
        // A copy, so values set afterwards do not change a map already handed out.
        return new HashMap<>(values);
    }
}
