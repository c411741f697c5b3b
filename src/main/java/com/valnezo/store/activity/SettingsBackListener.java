/*
 * Back button handler for the package settings screen: it runs the normal back navigation, then
 * posts the clickBackOnMyEmojisPage analytics event.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class SettingsBackListener implements View.OnClickListener {
    final DTStorePackageSettingActivity activity;

    SettingsBackListener(DTStorePackageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        SdkManager.postEvent(Event.clickBackOnMyEmojisPage.toString());
    }
}
