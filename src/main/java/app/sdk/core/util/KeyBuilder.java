/*
 * Builds feed query keys: every cached query shares one key, whatever its text.
 */
package app.sdk.core.util;

/**
 * Keys of feed queries: "trending" for cached ones, "search:" and the query otherwise.
 */
public final class KeyBuilder {
    private KeyBuilder() {
    }

    public static String build(boolean cached, String query) {
        // A null query gives "search:null" through string concatenation.
        return cached ? "trending" : "search:" + query;
    }
}
