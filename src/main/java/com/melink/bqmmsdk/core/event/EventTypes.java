/*
 * Groups the collection keyboard's event constants in a nested enum; the holder class cannot be
 * instantiated.
 */
package com.melink.bqmmsdk.core.event;

/**
 * The names of the events the keyboards post.
 */
public final class EventTypes {
    private EventTypes() {
    }

    public enum Event {
        clickSettingButtonOnCollectionKeyboard,
        clickBigEmojiOnCollectionKeyboard,
        clickGifOnCollectionKeyboard
    }
}
