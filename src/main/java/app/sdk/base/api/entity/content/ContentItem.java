/*
 * Immutable GIF entry read from JSON, with id, size and type. fillSizes exposes the size through
 * SizeProvider.
 */
package app.sdk.base.api.entity.content;

import app.sdk.base.common.SizeProvider;

import org.json.JSONObject;

/**
 * One GIF of a feed page.
 */
public class ContentItem implements SizeProvider {
    public final String id;
    public final int width;
    public final int height;
    /**
     * 2 marks an item that keeps ads out of its feed.
     */
    public final int type;

    /**
     * Missing fields default to a null id and to 0 for width, height and type.
     */
    public ContentItem(JSONObject json) {
        id = json.optString("id", null);
        width = json.optInt("width");
        height = json.optInt("height");
        type = json.optInt("type");
    }

    @Override
    public void fillSizes(int[] whArray) {
        whArray[0] = width;
        whArray[1] = height;
    }
}
