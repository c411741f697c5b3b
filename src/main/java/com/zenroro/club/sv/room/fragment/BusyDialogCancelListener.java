/*
 * Button handler that re-sends the named lianmai request through the fragment held by a
 * LianMaiResultCallback.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

class BusyDialogCancelListener implements View.OnClickListener {

    final LianMaiResultCallback callback;

    BusyDialogCancelListener(LianMaiResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.retryLianMai(callback.requestName);
    }
}
