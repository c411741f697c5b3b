package app.feed.loader;

import android.os.Handler;

import app.ad.provider.AdItem;
import app.sdk.base.api.ContentCallback;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Content callback for refresh. loaded marks the content, done marks the ad side, and listeners
 * and controllers hold the ad from QuickLoadCallback.
 */
class FeedLoadCallback implements ContentCallback {
    final FeedLoader owner;

    final boolean[] loaded;
    final ContentItem[][] results;
    final boolean[] done;
    final AdItem[] listeners;
    final AdSlot[] controllers;
    final QueryKey request;

    FeedLoadCallback(FeedLoader feedLoader, boolean[] loaded, ContentItem[][] results, boolean[] offer, AdItem[] listeners, AdSlot[] controllers, QueryKey queryKey) {
        this.owner = feedLoader;
        this.loaded = loaded;
        this.results = results;
        this.done = offer;
        this.listeners = listeners;
        this.controllers = controllers;
        this.request = queryKey;
    }

    private void clearPending(QueryKey request) {
        this.owner.clearPending(request);
    }

    private void applyResult(boolean[] loadedFlag, ContentItem[][] resultHolder, ContentItem[] contents, boolean[] doneFlag, AdItem[] adItemHolder, AdSlot[] adSlotHolder, QueryKey queryKey) {
        loadedFlag[0] = true;
        // Stored so the ad callback can apply the page if it runs after this one.
        resultHolder[0] = contents;
        // Applies only if the ad side has already reported; otherwise the ad callback applies the
        // page.
        this.owner.dispatchResult(doneFlag[0], adItemHolder[0], adSlotHolder[0], queryKey, true, contents);
    }

    @Override
    public void onContent(ContentItem[] contents) {
        final ContentItem[] delivered = contents;
        Handler handler = Scheduler.callbackHandler;
        final boolean[] loadedFlag = this.loaded;
        final ContentItem[][] resultHolder = this.results;
        final boolean[] doneFlag = this.done;
        final AdItem[] adItemHolder = this.listeners;
        final AdSlot[] adSlotHolder = this.controllers;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                FeedLoadCallback.this.applyResult(loadedFlag, resultHolder, delivered, doneFlag, adItemHolder, adSlotHolder, queryKey);
            }
        });
    }

    @Override
    public void onError(int statusCode, String msg) {
        Handler handler = Scheduler.callbackHandler;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                FeedLoadCallback.this.clearPending(queryKey);
            }
        });
    }
}
