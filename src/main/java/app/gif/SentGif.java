/*
 * Pairs a sent GIF's id with its search session id.
 */
package app.gif;

/**
 * A GIF the user sent, with the search session it came from.
 */
public class SentGif {
    private final String id;
    private final String sessionId;

    public SentGif(String id, String sessionId) {
        this.id = id;
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The address a send listener gets; a GIF known by its id alone gives its id.
     */
    public String getUrl() {
        // For such a GIF the address and the id are the same value, so GifSentEvent sends the id
        // as url.
        return id;
    }
}
