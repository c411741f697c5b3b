/*
 * Runnable that loads one page of promotions through SdkCore's network. The stored QueryKey picks
 * the path: a cached key loads trending promotions by page, and any other key runs a search with
 * the key's query text. Size, head flag and callback are passed unchanged to either call.
 */
package app.core;

import app.sdk.base.api.ContentCallback;
import app.feed.query.QueryKey;

final class ShowPageTask implements Runnable {
    final QueryKey query;
    final int size;

    final boolean head;
    final ContentCallback loadCallback;

    ShowPageTask(QueryKey queryKey, int size, boolean head, ContentCallback contentCallback) {
        this.query = queryKey;
        this.size = size;

        this.head = head;
        this.loadCallback = contentCallback;
    }

    @Override
    public void run() {
        // A cached key, such as the one FeedLoader.refresh builds with QueryKey(true, null, 1),
        // takes the trending path, where the query text is not used.
        if (this.query.cached) {
            PromotionApi.loadTrendingPromotions(SdkCore.INSTANCE.network, this.query.page, this.size, this.head, this.loadCallback);
        } else {
            PromotionApi.searchPromotions(SdkCore.INSTANCE.network, this.query.query, this.query.page, this.size, this.head, this.loadCallback);
        }
    }
}
