/*
 * Receives the first-page content for FeedLoader.search and joins it with the ad result from
 * SearchLoadCallback through shared one-element arrays. Both outcomes are posted to
 * Scheduler.callbackHandler first. Content arrival records the array for whichever side finishes
 * last, and a content error drops the loader's pending request.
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
 * Content callback for search, paired with SearchLoadCallback: contentLoaded marks the content, and adLoaded
 * marks the ad side.
 */
class SearchCompleteCallback implements ContentCallback {
    final FeedLoader owner;

    final boolean[] contentLoaded;
    final ContentItem[][] results;
    final boolean[] adLoaded;
    final AdItem[] adItems;
    final AdSlot[] adSlots;
    final QueryKey request;

    SearchCompleteCallback(FeedLoader feedLoader, boolean[] contentLoaded, ContentItem[][] results, boolean[] adLoaded, AdItem[] adItems, AdSlot[] adSlots, QueryKey queryKey) {
        this.owner = feedLoader;
        this.contentLoaded = contentLoaded;
        this.results = results;
        this.adLoaded = adLoaded;
        this.adItems = adItems;
        this.adSlots = adSlots;
        this.request = queryKey;
    }

    /**
     * FeedLoader.clearPending acts only if this request's key is still the pending one, then calls
     * the listener's onCleared.
     */
    private void clearPending(QueryKey request) {
        this.owner.clearPending(request);
    }

    /**
     * The stored content lets SearchLoadCallback apply the page if the ad finishes later. If the
     * ad side has already finished, onResult runs now with the ad and slot from the holders.
     */
    private void applyResult(boolean[] contentLoadedFlag, ContentItem[][] resultHolder, ContentItem[] contents, boolean[] adLoadedFlag, AdItem[] adItemHolder, AdSlot[] adSlotHolder, QueryKey queryKey) {
        contentLoadedFlag[0] = true;
        resultHolder[0] = contents;
        // Waits for the ad side: while adLoaded is still false, nothing is applied here.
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
                SearchCompleteCallback.this.applyResult(contentLoadedFlag, resultHolder, delivered, adLoadedFlag, adItemHolder, adSlotHolder, queryKey);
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
