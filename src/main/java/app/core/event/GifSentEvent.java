/*
 * Builds the page event for a sent GIF; its url field carries getUrl, which is the GIF's id.
 */
package app.core.event;

import app.feed.model.PageRequest;
import app.gif.SentGif;

/**
 * The page event the user callback gets when a GIF is sent: title "sendGIF", the GIF's address as url
 * and the session id as label.
 */
public final class GifSentEvent {
    private GifSentEvent() {
    }

    public static PageRequest create(String sessionId, SentGif gif) {
        return new PageRequest("sendGIF", gif.getUrl(), sessionId, 0, 0, false);
    }
}
