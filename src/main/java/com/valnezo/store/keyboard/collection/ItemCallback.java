/*
 * Forwards the result of loading an ad record's banner image to that record, as its success or
 * failure report.
 */
package com.valnezo.store.keyboard.collection;

import app.result.ResultCallback;
import sdk.core.base.common.AdRecord;

class ItemCallback implements ResultCallback {
    final AdRecord item;

    ItemCallback(CollectionKeyboard keyboard, AdRecord item) {
        this.item = item;
    }

    @Override
    public void onSuccess() {
        item.reportSuccess();
    }

    @Override
    public void onFailure(int error, String msg) {
        item.reportFailure();
    }
}
