package app.feed.loader;

import android.os.Handler;

import app.ad.provider.AdItem;
import app.sdk.base.api.ContentCallback;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Content callback for search, paired with SearchLoadCallback: loaded marks the content, and done
 * marks the ad side.
 */
class SearchCompleteCallback implements ContentCallback {
    final FeedLoader owner;

    final boolean[] loaded;
    final ContentItem[][] results;
    final boolean[] done;
    final AdItem[] listeners;
    final AdSlot[] controllers;
    final QueryKey request;

    SearchCompleteCallback(FeedLoader feedLoader, boolean[] loaded, ContentItem[][] results, boolean[] offer, AdItem[] listeners, AdSlot[] controllers, QueryKey queryKey) {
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
        // Kept for SearchLoadCallback in case the ad reports after this.
        resultHolder[0] = contents;
        // Waits for the ad side: while done is still false, nothing is applied here.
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
                SearchCompleteCallback.this.applyResult(loadedFlag, resultHolder, delivered, doneFlag, adItemHolder, adSlotHolder, queryKey);
            }
        });
    }

    @Override
    public void onError(int statusCode, String msg) {
        Handler handler = Scheduler.callbackHandler;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                SearchCompleteCallback.this.clearPending(queryKey);
            }
        });
    }
}
