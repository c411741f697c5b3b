package app.emoji.model;

import org.json.JSONArray;

/**
 * An emoji, sticker, or text segment comprising part of a single message
 */
public class EmojiSegment {
    public final SegmentType type;
    public final String text;

    public EmojiSegment(SegmentType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Convert to a JSON array holding the text followed by the type code.
     */
    JSONArray toJson() {
        // Gives [text, type code]; a TEXT segment "hi" becomes ["hi", 0].
        JSONArray arr = new JSONArray();
        arr.put(this.text);
        arr.put(this.type.code);
        return arr;
    }

    public void appendTo(StringBuilder sb) {
        if (type == SegmentType.TEXT) {
            sb.append(text);
        } else {
            // For example, an EMOJI segment "smile" is written as "[smile]".
            sb.append('[').append(text).append(']');
        }
    }

    /**
     * Used in {@link #toJson}
     */
    public enum SegmentType {
        /**
         * These codes are the serialised type values, so changing them changes the JSON output.
         */
        TEXT(0),
        EMOJI(1),
        STICKER(2);

        private final int code;

        SegmentType(int code) {
            this.code = code;
        }
    }
}
