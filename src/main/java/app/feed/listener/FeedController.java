/*
 * Declares the controls for a feed: load by query, show content for a query key, readiness check,
 * stop and release.
 */
package app.feed.listener;

import app.sdk.base.api.entity.content.ContentItem;
import app.feed.query.QueryKey;

public interface FeedController {
    void load(String query);

    void show(String query, QueryKey queryKey, ContentItem response);

    boolean isReady();

    void stop();

    void release();
}
