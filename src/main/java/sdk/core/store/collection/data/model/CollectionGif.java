/*
 * Copies a GIF's fields from its JSON entry, where the keys differ from the field names:
 * thumbnail, url, size and frames fill thumbnailUrl, gifUrl, fileSize and frameCount. Absent
 * strings stay null and absent numbers read 0. A null object leaves everything except gifId unset.
 */
package sdk.core.store.collection.data.model;

import org.json.JSONObject;

/**
 * A collected GIF with the data its collection entry carries; one without data has only its id.
 */
public class CollectionGif {
    public final String gifId;
    public String thumbnailUrl;
    public String gifUrl;
    public int width;
    public int height;
    public int fileSize;
    public int frameCount;
    public String title;
    public String packageId;
    /**
     * Kept as the JSON's text, not as a boolean.
     */
    public String animated;

    public CollectionGif(String gifId, JSONObject gif) {
        this.gifId = gifId;
        if (gif != null) {
            thumbnailUrl = gif.optString("thumbnail", null);
            gifUrl = gif.optString("url", null);
            width = gif.optInt("width");
            height = gif.optInt("height");
            fileSize = gif.optInt("size");
            frameCount = gif.optInt("frames");
            title = gif.optString("title", null);
            packageId = gif.optString("package_id", null);
            animated = gif.optString("animated", null);
        }
    }
}
