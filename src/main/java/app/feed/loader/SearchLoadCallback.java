package app.feed.loader;

import android.os.Handler;

import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Ad callback for search, sharing holders with SearchCompleteCallback. loaded marks the ad, failed
 * marks the content, and results holds the content.
 */
class SearchLoadCallback implements AdLoadCallback {
    final FeedLoader owner;

    final boolean[] loaded;
    final AdItem[] listeners;
    final AdSlot[] controllers;
    final QueryKey request;
    final boolean[] failed;
    final ContentItem[][] results;

    SearchLoadCallback(FeedLoader feedLoader, boolean[] loaded, AdItem[] listeners, AdSlot[] controllers, QueryKey queryKey, boolean[] failed, ContentItem[][] results) {
        this.owner = feedLoader;
        this.loaded = loaded;
        this.listeners = listeners;
        this.controllers = controllers;
        this.request = queryKey;
        this.failed = failed;
        this.results = results;
    }

    private void failInternal(boolean[] loadedFlag, QueryKey queryKey, boolean[] failedFlag, ContentItem[][] resultHolder) {
        // A failure counts as arrival, so the search page can still be applied, only without an
        // ad.
        loadedFlag[0] = true;
        this.owner.dispatchResult(true, null, null, queryKey, failedFlag[0], resultHolder[0]);
    }

    private void completeInternal(boolean[] loadedFlag, AdItem[] adItemHolder, AdItem adItem, AdSlot[] adSlotHolder, AdSlot adSlot, QueryKey queryKey, boolean[] failedFlag, ContentItem[][] resultHolder) {
        loadedFlag[0] = true;
        adItemHolder[0] = adItem;
        adSlotHolder[0] = adSlot;
        // Applies the page only when content is already in; otherwise SearchCompleteCallback
        // applies it later with the ad stored above.
        this.owner.dispatchResult(true, adItem, adSlotHolder[0], queryKey, failedFlag[0], resultHolder[0]);
    }

    @Override
    public void onSuccess(AdItem loader, AdSlot adSlot) {
        final AdItem adItem = loader;
        // Posting to the shared callback handler serialises this with the content callback, so at
        // most one of them applies the page.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] loadedFlag = this.loaded;
        final AdItem[] adItemHolder = this.listeners;
        final AdSlot[] adSlotHolder = this.controllers;
        final QueryKey queryKey = this.request;
        final boolean[] failedFlag = this.failed;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                SearchLoadCallback.this.completeInternal(loadedFlag, adItemHolder, adItem, adSlotHolder, adSlot, queryKey, failedFlag, resultHolder);
            }
        });
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        Handler handler = Scheduler.callbackHandler;
        final boolean[] loadedFlag = this.loaded;
        final QueryKey queryKey = this.request;
        final boolean[] failedFlag = this.failed;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                SearchLoadCallback.this.failInternal(loadedFlag, queryKey, failedFlag, resultHolder);
            }
        });
    }
}
