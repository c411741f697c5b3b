/*
 * The callback a keyboard calls for each sent sticker; the session id comes from the keyboard.
 */
package com.melink.bqmmsdk.ui.keyboard;

import com.melink.bqmmsdk.bean.Emoji;

/**
 * Told when a keyboard sends a sticker, with the session id of the send.
 */
public interface EmojiSendListener {
    void onEmojiSend(Emoji emoji, String sessionId);
}
