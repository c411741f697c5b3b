/*
 * Stop-button handler for the busy dialog in LianMaiApplyCallback: it closes the dialog, stops the
 * current lianmai session, then re-sends the request.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

import com.zenroro.club.sv.room.view.lianmai.LianMaiConfirmDialog;

class BusyDialogStopListener implements View.OnClickListener {

    final LianMaiApplyCallback callback;
    final LianMaiConfirmDialog dialog;

    BusyDialogStopListener(LianMaiApplyCallback callback, LianMaiConfirmDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The fragment's lianMaiCallback may be null; in that case nothing is stopped and only the
        // retry runs.
        if (callback.fragment.lianMaiCallback != null) {
            callback.fragment.lianMaiCallback.stopLianMai();
        }
        callback.fragment.retryLianMai(callback.requestName);
    }
}
