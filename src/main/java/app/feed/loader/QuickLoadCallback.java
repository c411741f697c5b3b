/*
 * Receives the ad result for FeedLoader.refresh and joins it with the first-page content from the
 * paired FeedLoadCallback through shared one-element arrays. Success and failure both post to
 * Scheduler.callbackHandler. They then mark the ad side done and call FeedLoader.dispatchResult
 * with the content flag and stored content as they stand at that moment. A failure still counts as
 * an arrival, just without an ad, so a failed ad does not hold the page back.
 */
package app.feed.loader;

import android.os.Handler;

import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Ad callback for refresh, sharing holders with FeedLoadCallback. adLoaded marks the ad as arrived,
 * contentLoaded marks the content as arrived, and results holds the content.
 */
class QuickLoadCallback implements AdLoadCallback {
    final FeedLoader owner;

    final boolean[] adLoaded;
    final AdItem[] adItems;
    final AdSlot[] adSlots;
    final QueryKey request;
    final boolean[] contentLoaded;
    final ContentItem[][] results;

    QuickLoadCallback(FeedLoader feedLoader, boolean[] adLoaded, AdItem[] adItems, AdSlot[] adSlots, QueryKey queryKey, boolean[] contentLoaded, ContentItem[][] results) {
        this.owner = feedLoader;
        this.adLoaded = adLoaded;
        this.adItems = adItems;
        this.adSlots = adSlots;
        this.request = queryKey;
        this.contentLoaded = contentLoaded;
        this.results = results;
    }

    /**
     * Sets the ad flag so that content arriving later applies the page. If content is already
     * stored, the page is applied now with results[0] and no ad cell.
     */
    private void failInternal(boolean[] adLoadedFlag, QueryKey queryKey, boolean[] contentLoadedFlag, ContentItem[][] resultHolder) {
        adLoadedFlag[0] = true;
        this.owner.dispatchResult(true, null, null, queryKey, contentLoadedFlag[0], resultHolder[0]);
    }

    /**
     * Stores the ad and slot so that a content callback arriving later can pass them on. Example:
     * content came first, so contentLoaded[0] is true and results[0] is set, and this call reaches
     * onResult with the ad, which may insert it.
     */
    private void completeInternal(boolean[] adLoadedFlag, AdItem[] adItemHolder, AdItem adItem, AdSlot[] adSlotHolder, AdSlot adSlot, QueryKey queryKey, boolean[] contentLoadedFlag, ContentItem[][] resultHolder) {
        adLoadedFlag[0] = true;
        adItemHolder[0] = adItem;
        adSlotHolder[0] = adSlot;
        this.owner.dispatchResult(true, adItem, adSlotHolder[0], queryKey, contentLoadedFlag[0], resultHolder[0]);
    }

    @Override
    public void onSuccess(AdItem adItem, AdSlot adSlot) {
        // Fields are copied into final locals for the posted runnable; adItem and adSlot are
        // captured straight from the parameters.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] adLoadedFlag = this.adLoaded;
        final AdItem[] adItemHolder = this.adItems;
        final AdSlot[] adSlotHolder = this.adSlots;
        final QueryKey queryKey = this.request;
        final boolean[] contentLoadedFlag = this.contentLoaded;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                QuickLoadCallback.this.completeInternal(adLoadedFlag, adItemHolder, adItem, adSlotHolder, adSlot, queryKey, contentLoadedFlag, resultHolder);
            }
        });
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        // The status code and message are not used; every failure takes the same path.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] adLoadedFlag = this.adLoaded;
        final QueryKey queryKey = this.request;
        final boolean[] contentLoadedFlag = this.contentLoaded;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                QuickLoadCallback.this.failInternal(adLoadedFlag, queryKey, contentLoadedFlag, resultHolder);
            }
        });
    }
}
