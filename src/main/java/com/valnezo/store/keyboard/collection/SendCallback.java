/*
 * Reports an ad exposure for the collection keyboard tab once a slot item's banner image has
 * loaded, using the slot and item captured when the load began; a failed load reports nothing.
 */
package com.valnezo.store.keyboard.collection;

import sticker.sdk.ad.data.entity.config.AdConfig;
import app.sdk.base.api.entity.config.AdSlot;
import app.core.SdkCore;
import app.result.ResultCallback;
import app.ad.provider.AdItem;

class SendCallback implements ResultCallback {
    final AdSlot category;
    final AdItem info;

    SendCallback(CollectionKeyboard keyboard, AdSlot category, AdItem info) {
        this.category = category;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        SdkCore.reportAdExposure(AdConfig.AdEventType.KEYBOARD_TAB_COLLECTION, category, info);
    }

    @Override
    public void onFailure(int error, String msg) {
    }
}
