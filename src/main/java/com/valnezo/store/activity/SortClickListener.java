/*
 * Opens the package sorting screen from the settings page using an explicit intent built with
 * setClass. The clickSortOnMyEmojisPage analytics event is posted before the activity is started.
 */
package com.valnezo.store.activity;

import android.content.Intent;
import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class SortClickListener implements View.OnClickListener {
    final DTStorePackageSettingActivity activity;

    SortClickListener(DTStorePackageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkManager.postEvent(Event.clickSortOnMyEmojisPage.toString());
        Intent drag = new Intent();
        drag.setClass(activity, DTStorePackageSortingActivity.class);
        activity.startActivity(drag);
    }
}
