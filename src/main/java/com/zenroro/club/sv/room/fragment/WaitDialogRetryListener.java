/*
 * Confirm handler for the wait dialog that LianMaiResultCallback shows; it closes that dialog and
 * re-sends the request.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

class WaitDialogRetryListener implements View.OnClickListener {

    final LianMaiResultCallback callback;

    WaitDialogRetryListener(LianMaiResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismisses whatever fragment.waitDialog holds when the click happens, then retries under
        // requestName.
        callback.fragment.waitDialog.dismiss();
        callback.fragment.retryLianMai(callback.requestName);
    }
}
