/*
 * Confirm handler for the wait dialog that LianMaiApplyCallback shows; it closes that dialog and
 * re-sends the named request.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

class WaitDialogDismissListener implements View.OnClickListener {

    final LianMaiApplyCallback callback;

    WaitDialogDismissListener(LianMaiApplyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Reads fragment.waitDialog at click time, so it dismisses whichever wait dialog was
        // stored most recently.
        callback.fragment.waitDialog.dismiss();
        callback.fragment.retryLianMai(callback.requestName);
    }
}
