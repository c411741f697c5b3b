/*
 * Back button handler on the shop page: it runs the activity's normal back navigation, then posts
 * the clickBackButtonOnShopPage analytics event.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class PackageListBackListener implements View.OnClickListener {
    final DTStorePackageListActivity activity;

    PackageListBackListener(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        SdkManager.postEvent(Event.clickBackButtonOnShopPage.toString());
    }
}
