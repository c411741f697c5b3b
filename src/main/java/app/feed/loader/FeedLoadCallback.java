/*
 * Receives the first-page content for FeedLoader.refresh and joins it with the ad result from the
 * paired QuickLoadCallback. Both outcomes are posted to Scheduler.callbackHandler before they
 * touch the shared one-element holder arrays. Content arrival stores the array and tries to apply
 * the page. A content error drops the loader's pending request instead.
 */
package app.feed.loader;

import android.os.Handler;

import app.ad.provider.AdItem;
import app.sdk.base.api.ContentCallback;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Content callback for refresh. contentLoaded marks the content, adLoaded marks the ad side, and adItems
 * and adSlots hold the ad from QuickLoadCallback.
 */
class FeedLoadCallback implements ContentCallback {
    final FeedLoader owner;

    final boolean[] contentLoaded;
    final ContentItem[][] results;
    final boolean[] adLoaded;
    final AdItem[] adItems;
    final AdSlot[] adSlots;
    final QueryKey request;

    FeedLoadCallback(FeedLoader feedLoader, boolean[] contentLoaded, ContentItem[][] results, boolean[] adLoaded, AdItem[] adItems, AdSlot[] adSlots, QueryKey queryKey) {
        this.owner = feedLoader;
        this.contentLoaded = contentLoaded;
        this.results = results;
        this.adLoaded = adLoaded;
        this.adItems = adItems;
        this.adSlots = adSlots;
        this.request = queryKey;
    }

    /**
     * Delegates to FeedLoader.clearPending, which acts only when this request's key still matches
     * the pending one and then calls the listener's onCleared.
     */
    private void clearPending(QueryKey request) {
        this.owner.clearPending(request);
    }

    /**
     * Stores the content so that QuickLoadCallback, if it finishes later, can read it from the
     * holder. The content flag is passed as true directly. Example: the ad already finished, so
     * adLoaded[0] is true and onResult runs now with the stored ad and slot; otherwise nothing is
     * applied until the ad side finishes.
     */
    private void applyResult(boolean[] contentLoadedFlag, ContentItem[][] resultHolder, ContentItem[] contents, boolean[] adLoadedFlag, AdItem[] adItemHolder, AdSlot[] adSlotHolder, QueryKey queryKey) {
        contentLoadedFlag[0] = true;
        resultHolder[0] = contents;
        this.owner.dispatchResult(adLoadedFlag[0], adItemHolder[0], adSlotHolder[0], queryKey, true, contents);
    }

    @Override
    public void onContent(ContentItem[] contents) {
        // Fields are copied into final locals that the posted runnable captures.
        final ContentItem[] delivered = contents;
        Handler handler = Scheduler.callbackHandler;
        final boolean[] contentLoadedFlag = this.contentLoaded;
        final ContentItem[][] resultHolder = this.results;
        final boolean[] adLoadedFlag = this.adLoaded;
        final AdItem[] adItemHolder = this.adItems;
        final AdSlot[] adSlotHolder = this.adSlots;
        final QueryKey queryKey = this.request;
        handler.post(new Runnable() {
            public void run() {
                FeedLoadCallback.this.applyResult(contentLoadedFlag, resultHolder, delivered, adLoadedFlag, adItemHolder, adSlotHolder, queryKey);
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
