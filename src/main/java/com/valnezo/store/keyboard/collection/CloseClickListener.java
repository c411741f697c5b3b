/*
 * Handles taps on the close button of the keyboard's banner. On a page holding an ad record it
 * notifies the keyboard's item listener and, when the record has ad info, reports a close
 * promotion event. On a page holding an ad item it only notifies the listener.
 */
package com.valnezo.store.keyboard.collection;

import android.view.View;

import sdk.core.api.ad.model.AdInfo;
import app.core.SdkCore;
import sdk.core.base.common.AdRecord;

class CloseClickListener implements View.OnClickListener {
    final CollectionKeyboard keyboard;

    CloseClickListener(CollectionKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        if (keyboard.currentItem.adRecord != null) {
            AdRecord item = keyboard.currentItem.adRecord;
            if (keyboard.listener != null) {
                keyboard.listener.onItemClick(keyboard.currentItem);
            }
            AdInfo info = item.content.info;
            if (info != null) {
                SdkCore.reportPromotion(info.adId, "close", "keyboard_collection", null, item.getExtraInfo());
            }
        } else if (keyboard.currentItem.adItem != null) {
            if (keyboard.listener != null) {
                keyboard.listener.onItemClick(keyboard.currentItem);
            }
        }
    }
}
