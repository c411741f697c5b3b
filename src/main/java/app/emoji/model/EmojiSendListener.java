/*
 * Receives a chosen sticker or an image request to send.
 */
package app.emoji.model;

import app.feed.model.PageRequest;

public interface EmojiSendListener {
    public void onSendSticker(StickerInfo sticker);

    public void onSendDTImage(PageRequest image);
}
