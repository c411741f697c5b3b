package app.feed.loader;

import android.os.Handler;

import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.api.entity.content.ContentItem;
import app.sdk.base.thread.Scheduler;
import app.feed.query.QueryKey;

/**
 * Ad callback for refresh, sharing holders with FeedLoadCallback. loaded marks the ad as arrived,
 * failed marks the content as arrived, and results holds the content.
 */
class QuickLoadCallback implements AdLoadCallback {
    final FeedLoader owner;

    final boolean[] loaded;
    final AdItem[] listeners;
    final AdSlot[] controllers;
    final QueryKey request;
    final boolean[] failed;
    final ContentItem[][] results;

    QuickLoadCallback(FeedLoader feedLoader, boolean[] loaded, AdItem[] listeners, AdSlot[] controllers, QueryKey queryKey, boolean[] failed, ContentItem[][] results) {
        this.owner = feedLoader;
        this.loaded = loaded;
        this.listeners = listeners;
        this.controllers = controllers;
        this.request = queryKey;
        this.failed = failed;
        this.results = results;
    }

    private void failInternal(boolean[] loadedFlag, QueryKey queryKey, boolean[] failedFlag, ContentItem[][] resultHolder) {
        // An ad failure still marks the ad as arrived, so content that has arrived, or arrives
        // later, is applied without an ad.
        loadedFlag[0] = true;
        this.owner.dispatchResult(true, null, null, queryKey, failedFlag[0], resultHolder[0]);
    }

    private void completeInternal(boolean[] loadedFlag, AdItem[] adItemHolder, AdItem adItem, AdSlot[] adSlotHolder, AdSlot adSlot, QueryKey queryKey, boolean[] failedFlag, ContentItem[][] resultHolder) {
        loadedFlag[0] = true;
        adItemHolder[0] = adItem;
        adSlotHolder[0] = adSlot;
        // Applies the page only if content is already in; otherwise the content callback applies
        // it later, using the ad stored here.
        this.owner.dispatchResult(true, adItem, adSlotHolder[0], queryKey, failedFlag[0], resultHolder[0]);
    }

    @Override
    public void onSuccess(AdItem loader, AdSlot adSlot) {
        final AdItem adItem = loader;
        // Both outcomes are posted to the same callback handler the content callback uses, so the
        // flag checks run one after the other.
        Handler handler = Scheduler.callbackHandler;
        final boolean[] loadedFlag = this.loaded;
        final AdItem[] adItemHolder = this.listeners;
        final AdSlot[] adSlotHolder = this.controllers;
        final QueryKey queryKey = this.request;
        final boolean[] failedFlag = this.failed;
        final ContentItem[][] resultHolder = this.results;
        handler.post(new Runnable() {
            public void run() {
                QuickLoadCallback.this.completeInternal(loadedFlag, adItemHolder, adItem, adSlotHolder, adSlot, queryKey, failedFlag, resultHolder);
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
                QuickLoadCallback.this.failInternal(loadedFlag, queryKey, failedFlag, resultHolder);
            }
        });
    }
}
