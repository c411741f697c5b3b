/*
 * Copies a sticker's guid, text, thumbnail, main image and package id from its Emoticon when one
 * is given. With a null emoticon only emoCode is set, and every other field stays null.
 */
package sdk.core.store.collection.data.model;

import app.emoticon.model.Emoticon;

/**
 * A collected sticker; a code the store does not know has only its code.
 */
public class CollectionEmoji {
    public String emoCode;
    public String guid;
    public String emoText;
    public String thumbnail;
    public String mainImage;
    public String packageId;

    public CollectionEmoji(String code, Emoticon emoticon) {
        emoCode = code;
        if (emoticon != null) {
            guid = emoticon.getGuid();
            emoText = emoticon.getText();
            thumbnail = emoticon.getThumbnail();
            mainImage = emoticon.getMainImage();
            packageId = emoticon.getPackageId();
        }
    }
}
