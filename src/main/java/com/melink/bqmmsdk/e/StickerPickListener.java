/*
 * The host app's callback, set through KeyboardManager, that receives each sticker picked on the
 * keyboard.
 */
package com.melink.bqmmsdk.e;

/**
 * Told when the user picks a sticker on the keyboard: its code and its image URL.
 */
public interface StickerPickListener {
    void onStickerPicked(String code, String url);
}
