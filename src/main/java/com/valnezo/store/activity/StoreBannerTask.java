/*
 * Runnable that reports an exposure of a store banner ad to SdkCore, passing the ad slot and ad
 * item given at construction with the STORE_BANNER event type.
 */
package com.valnezo.store.activity;

import sticker.sdk.ad.data.entity.config.AdConfig;
import app.sdk.base.api.entity.config.AdSlot;
import app.core.SdkCore;
import app.ad.provider.AdItem;

class StoreBannerTask implements Runnable {
    final AdSlot storeConfig;
    final AdItem response;

    StoreBannerTask(DTStorePackageListActivity activity, AdSlot storeConfig, AdItem response) {
        this.storeConfig = storeConfig;
        this.response = response;
    }

    @Override
    public void run() {
        SdkCore.reportAdExposure(AdConfig.AdEventType.STORE_BANNER, storeConfig, response);
    }
}
