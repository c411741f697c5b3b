/*
 * Runnable that shows a loaded store-open ad. It builds an AdOverlayView on the package list
 * activity, reached through StoreOpenCallback's owning StorePageOpenTask. It passes the ad slot
 * and item with the STORE_OPEN event type and adds the view through SdkCore.
 */
package com.valnezo.store.activity;

import sticker.sdk.ad.data.entity.config.AdConfig;
import app.sdk.base.api.entity.config.AdSlot;
import app.core.SdkCore;
import sticker.sdk.core.view.overlay.AdOverlayView;
import app.ad.provider.AdItem;

class StoreOpenPostTask implements Runnable {
    final StoreOpenCallback owner;
    final AdSlot storeConfig;
    final AdItem response;

    StoreOpenPostTask(StoreOpenCallback owner, AdSlot storeConfig, AdItem response) {
        this.owner = owner;
        this.storeConfig = storeConfig;
        this.response = response;
    }

    @Override
    public void run() {
        SdkCore.addView(new AdOverlayView(
                owner.owner.activity,
                null, null, null, null, null,
                storeConfig, response,
                AdConfig.AdEventType.STORE_OPEN));
    }
}
