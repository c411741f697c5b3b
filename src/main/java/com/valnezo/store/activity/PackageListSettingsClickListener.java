/*
 * Opens the package settings screen from the shop page, then posts the
 * clickSettingButtonOnShopPage analytics event once the screen has been requested.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class PackageListSettingsClickListener implements View.OnClickListener {
    final DTStorePackageListActivity activity;

    PackageListSettingsClickListener(DTStorePackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(activity.context, DTStorePackageSettingActivity.class);
        SdkManager.postEvent(Event.clickSettingButtonOnShopPage.toString());
    }
}
