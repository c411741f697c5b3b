/*
 * Holds one sticker's fields as a serializable bean filled through setters, with every field
 * starting null and none validated. EmojiDatabase stores these fields as columns and rebuilds the
 * bean from them.
 */
package com.melink.bqmmsdk.bean;

import java.io.Serializable;

/**
 * A sticker as the keyboards send it.
 */
public class Emoji implements Serializable {
    private String emoCode;
    private String guid;
    private String emoText;
    private String thumbail;
    private String mainImage;
    /**
     * Filled from the queried package guid when read from EmojiDatabase; savePackage writes the
     * package's own guid instead of reading this field.
     */
    private String packageId;

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }

    public String getThumbail() {
        return thumbail;
    }

    public void setThumbail(String thumbail) {
        this.thumbail = thumbail;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
