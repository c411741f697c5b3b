/*
 * Confirm-button handler for the apply dialog that LianMaiApplyCallback shows when an apply
 * request returns result 1.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

import com.zenroro.club.sv.live.manager.LiveStatusManager;
import com.zenroro.club.sv.room.view.lianmai.LianMaiDialog;

class ApplyDialogClickListener implements View.OnClickListener {

    final LianMaiApplyCallback callback;
    final LianMaiDialog dialog;

    ApplyDialogClickListener(LianMaiApplyCallback callback, LianMaiDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first, then sends a fresh apply request through the fragment for the room id
        // that LiveStatusManager holds at click time.
        dialog.dismiss();
        callback.fragment.applyLianMai(LiveStatusManager.getInstance().getRoomId());
    }
}
