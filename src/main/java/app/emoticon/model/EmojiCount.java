/*
 * Mutable holder for a new-emoji count and its timestamp string, filled field by field by
 * EmojiCountParser; the count stays 0 when never set.
 */
package app.emoticon.model;

public class EmojiCount {
    private int count;
    private String timestamp;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
