/*
 * Runnable that shows the store page's promotion when the package list opens. A "storePage" page
 * promotion in the remote config takes priority: its popup is built, and if the popup can show,
 * its creative is launched when present and the popup is shown. A STORE_OPEN ad is requested only
 * when there is no config or no such page.
 */
package com.valnezo.store.activity;

import sticker.sdk.ad.data.entity.config.AdConfig;
import sticker.sdk.ad.data.entity.page.PagePromotion;
import sticker.sdk.ad.ui.widget.PromotionPopup;
import app.core.PromotionApi;
import app.net.model.RemoteConfig;
import app.core.SdkCore;
import app.sdk.core.launch.CreativeLauncher;

class StorePageOpenTask implements Runnable {
    final DTStorePackageListActivity activity;

    StorePageOpenTask(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RemoteConfig sdkConfig = PromotionApi.getConfig();
        PagePromotion adSource = null;
        if (sdkConfig != null) {
            adSource = sdkConfig.getPage("storePage");
        }
        if (adSource != null) {
            PromotionPopup container = adSource.createPopup(activity);
            // A popup that is null or cannot show ends the task without falling back to the ad
            // request.
            if (container != null && container.canShow(activity)) {
                if (container.promotion != null) {
                    CreativeLauncher.launch(activity, container.promotion, container.placement, "shop", null, null);
                }
                container.show(activity);
            }
        } else {
            SdkCore.requestAd(
                    AdConfig.AdEventType.STORE_OPEN,
                    new StoreOpenCallback(this)
            );
        }
    }
}
