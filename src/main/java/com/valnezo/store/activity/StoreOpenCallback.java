/*
 * Receives the result of the STORE_OPEN ad request made by StorePageOpenTask. On success it posts
 * a StoreOpenPostTask to Scheduler.handler, so the overlay is added on that handler's thread.
 */
package com.valnezo.store.activity;

import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.thread.Scheduler;
import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;

class StoreOpenCallback implements AdLoadCallback {
    final StorePageOpenTask owner;

    StoreOpenCallback(StorePageOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AdItem response, AdSlot storeConfig) {
        Scheduler.handler.post(new StoreOpenPostTask(this, storeConfig, response));
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }
}
