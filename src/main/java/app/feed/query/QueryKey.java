/*
 * Immutable identity of a feed request. FeedLoader compares the key to match responses against its
 * pending request.
 */
package app.feed.query;

import app.sdk.core.util.KeyBuilder;

public class QueryKey {
    public final boolean cached;
    public final String key;
    public final String query;
    public final int page;

    public QueryKey(boolean cached, String query, int page) {
        // The key is built from cached and query only, so two requests that differ only in page
        // share a key.
        this.key = KeyBuilder.build(cached, query);
        this.cached = cached;
        this.query = query;
        this.page = page;
    }
}
