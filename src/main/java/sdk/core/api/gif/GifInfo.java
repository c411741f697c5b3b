/*
 * Carries a sent GIF's data in mutable fields that the setters fill after construction. The
 * superclass is built with nulls, and getId, getSessionId and getUrl are overridden to answer from
 * gifId, sessionId and gifUrl instead. Each of these returns null until its setter has run.
 */
package sdk.core.api.gif;

import app.gif.SentGif;

/**
 * A GIF sent from the collection keyboard, reported as a SentGif with its own id, session id and
 * address.
 */
public class GifInfo extends SentGif {
    private String sessionId;
    private String gifId;
    private String thumbnailUrl;
    private String gifUrl;
    private int width;
    private int height;
    private int fileSize;
    private int frameCount;
    private String title;
    private String packageId;
    private boolean animated;

    /**
     * Takes no arguments; every value arrives later through the setters.
     */
    public GifInfo() {
        super(null, null);
    }

    @Override
    public String getId() {
        return gifId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the full GIF address, not thumbnailUrl.
     */
    @Override
    public String getUrl() {
        return gifUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setGifId(String gifId) {
        this.gifId = gifId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }
}
