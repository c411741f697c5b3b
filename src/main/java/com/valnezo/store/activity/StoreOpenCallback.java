package com.valnezo.store.activity;

import sticker.sdk.ad.data.entity.config.AdSlot;
import sticker.sdk.ad.util.Scheduler;
import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;

class StoreOpenCallback implements AdLoadCallback {
    final StorePageOpenTask owner;

    StoreOpenCallback(StorePageOpenTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(AdItem response, AdSlot storeConfig) {
        // The overlay is added on Scheduler.handler. Failures show nothing.
        Scheduler.handler.post(new StoreOpenPostTask(this, storeConfig, response));
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }
}
