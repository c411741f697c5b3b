/*
 * Runnable that reports a shop banner opening successfully to SdkCore as an "open_suc" promotion
 * event, carrying the banner id and extra data given at construction.
 */
package com.valnezo.store.activity;

import app.core.SdkCore;

class BannerOpenSuccessTask implements Runnable {
    final String bannerId;
    final String bannerExtra;

    BannerOpenSuccessTask(DTStorePackageListActivity activity, String bannerId, String bannerExtra) {
        this.bannerId = bannerId;
        this.bannerExtra = bannerExtra;
    }

    @Override
    public void run() {
        SdkCore.reportPromotion(bannerId, "open_suc", "shop_banner", null, bannerExtra);
    }
}
