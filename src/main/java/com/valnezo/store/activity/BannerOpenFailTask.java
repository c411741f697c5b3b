/*
 * Runnable that reports a shop banner's failure to open to SdkCore as an "open_fail" promotion
 * event, carrying the banner id and extra data given at construction.
 */
package com.valnezo.store.activity;

import app.core.SdkCore;

class BannerOpenFailTask implements Runnable {
    final String bannerId;
    final String bannerExtra;

    BannerOpenFailTask(DTStorePackageListActivity activity, String bannerId, String bannerExtra) {
        this.bannerId = bannerId;
        this.bannerExtra = bannerExtra;
    }

    @Override
    public void run() {
        SdkCore.reportPromotion(bannerId, "open_fail", "shop_banner", null, bannerExtra);
    }
}
