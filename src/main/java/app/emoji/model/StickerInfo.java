/*
 * Holds a sticker's code and URL, both fixed at construction.
 */
package app.emoji.model;

// Sticker specification
public class StickerInfo {
    public final String code;
    public final String url;

    public StickerInfo(String code, String url) {
        this.code = code;
        this.url = url;
    }
}
