/*
 * Receives the ad result for FeedLoader.search and pairs it with the first-page content from
 * SearchCompleteCallback through shared one-element arrays. Success and failure are posted to
 * Scheduler.callbackHandler. They then set the ad flag and call FeedLoader.dispatchResult with
 * whatever content state the holders show at that point. Failure is treated as an arrival without
 * an ad, so the search page still appears.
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
 * Ad callback for search, sharing holders with SearchCompleteCallback. adLoaded marks the ad, contentLoaded
 * marks the content, and results holds the content.
 */
class SearchLoadCallback implements AdLoadCallback {
    final FeedLoader owner;

    final boolean[] adLoaded;
    final AdItem[] adItems;
    final AdSlot[] adSlots;
    final QueryKey request;
    final boolean[] contentLoaded;
    final ContentItem[][] results;

    SearchLoadCallback(FeedLoader feedLoader, boolean[] adLoaded, AdItem[] adItems, AdSlot[] adSlots, QueryKey queryKey, boolean[] contentLoaded, ContentItem[][] results) {
        this.owner = feedLoader;
        this.adLoaded = adLoaded;
        this.adItems = adItems;
        this.adSlots = adSlots;
        this.request = queryKey;
        this.contentLoaded = contentLoaded;
        this.results = results;
    }

    /**
     * Sets the ad flag so that later content applies the page without an ad. If content already
     * arrived, the page is applied here with results[0] and null ad fields.
     */
    private void failInternal(boolean[] adLoadedFlag, QueryKey queryKey, boolean[] contentLoadedFlag, ContentItem[][] resultHolder) {
        adLoadedFlag[0] = true;
        this.owner.dispatchResult(true, null, null, queryKey, contentLoadedFlag[0], resultHolder[0]);
    }

    /**
     * Stores the ad and slot for a content callback that comes later. Example: content still
     * missing, so contentLoaded[0] is false and dispatchResult does nothing; once
     * SearchCompleteCallback runs, it reads these holders and applies the page with the ad.
     */
    private void completeInternal(boolean[] adLoadedFlag, AdItem[] adItemHolder, AdItem adItem, AdSlot[] adSlotHolder, AdSlot adSlot, QueryKey queryKey, boolean[] contentLoadedFlag, ContentItem[][] resultHolder) {
        adLoadedFlag[0] = true;
        adItemHolder[0] = adItem;
        adSlotHolder[0] = adSlot;
        this.owner.dispatchResult(true, adItem, adSlotHolder[0], queryKey, contentLoadedFlag[0], resultHolder[0]);
    }

    @Override
    public void onSuccess(AdItem adItem, AdSlot adSlot) {
        // Fields are copied into final locals for the posted runnable; the ad and slot come from
        // the parameters.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] adLoadedFlag = this.adLoaded;
        final AdItem[] adItemHolder = this.adItems;
        final AdSlot[] adSlotHolder = this.adSlots;
        final QueryKey queryKey = this.request;
        final boolean[] contentLoadedFlag = this.contentLoaded;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                SearchLoadCallback.this.completeInternal(adLoadedFlag, adItemHolder, adItem, adSlotHolder, adSlot, queryKey, contentLoadedFlag, resultHolder);
            }
        });
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        // The status code and message are discarded; any failure is handled the same way.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] adLoadedFlag = this.adLoaded;
        final QueryKey queryKey = this.request;
        final boolean[] contentLoadedFlag = this.contentLoaded;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                SearchLoadCallback.this.failInternal(adLoadedFlag, queryKey, contentLoadedFlag, resultHolder);
            }
        });
    }
}
