/*
 * Handles the content response for one FeedLoader.loadMore page. It has no ad partner, so content
 * is applied at once through onResult, and an error clears the pending request. Both outcomes are
 * posted to Scheduler.callbackHandler first.
 */
package app.feed.loader;

import android.os.Handler;

import app.sdk.base.api.ContentCallback;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

class LoadMoreCallback implements ContentCallback {
    final FeedLoader owner;

    final QueryKey request;

    LoadMoreCallback(FeedLoader feedLoader, QueryKey queryKey) {
        this.owner = feedLoader;
        this.request = queryKey;
    }

    private void clearPending(QueryKey request) {
        this.owner.clearPending(request);
    }

    private void applyItems(QueryKey queryKey, ContentItem[] contents) {
        // The null ad and slot make onResult skip ad insertion.
        this.owner.onResult(queryKey, null, null, contents);
    }

    @Override
    public void onContent(ContentItem[] contents) {
        final ContentItem[] delivered = contents;
        Handler handler = Scheduler.callbackHandler;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                LoadMoreCallback.this.applyItems(queryKey, delivered);
            }
        });
    }

    @Override
    public void onError(int statusCode, String msg) {
        Handler handler = Scheduler.callbackHandler;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                LoadMoreCallback.this.clearPending(queryKey);
            }
        });
    }
}
