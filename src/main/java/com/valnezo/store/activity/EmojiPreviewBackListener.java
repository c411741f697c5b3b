/*
 * Back button handler on the emoji preview page: it runs the activity's normal back navigation,
 * then posts the clickBackOnEmojiPreviewPage analytics event.
 */
package com.valnezo.store.activity;

import android.view.View;

import com.melink.bqmmsdk.data.report.ReportEvents.Event;

import sticker.bridge.SdkManager;

class EmojiPreviewBackListener implements View.OnClickListener {
    final DTStoreEmojiDetailActivity activity;

    EmojiPreviewBackListener(DTStoreEmojiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        SdkManager.postEvent(Event.clickBackOnEmojiPreviewPage.toString());
    }
}
