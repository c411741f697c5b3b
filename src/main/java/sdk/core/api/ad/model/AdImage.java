/*
 * Reads an image's url, width and height from JSON. from returns null for a null object; a missing
 * url reads as null and missing sizes read as 0.
 */
package sdk.core.api.ad.model;

import org.json.JSONObject;

/**
 * An ad record's banner picture and its size.
 */
public class AdImage {
    public final String url;
    public final int width;
    public final int height;

    AdImage(JSONObject json) {
        url = json.optString("url", null);
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public static AdImage from(JSONObject json) {
        return json != null ? new AdImage(json) : null;
    }
}
