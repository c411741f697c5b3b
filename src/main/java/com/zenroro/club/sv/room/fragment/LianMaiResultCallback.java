/*
 * Handles a lianmai request reply for a RoomLayerFragment and turns the result code into a wait
 * dialog, a need-level dialog, a busy dialog or a toast. Unlike LianMaiApplyCallback, it never
 * touches the fragment's applying flag. Results 1 and 4 both lead to the wait dialog.
 */
package com.zenroro.club.sv.room.fragment;

import android.view.View;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.http.LianMaiSweetTipsResponse;
import com.zenroro.club.sv.common.net.HttpBaseResponse;
import com.zenroro.club.sv.common.net.ResponseHandler;
import com.zenroro.club.sv.room.view.lianmai.LianMaiConfirmDialog;
import com.zenroro.club.sv.room.view.lianmai.LianMaiDialog;
import com.zenroro.club.sv.room.view.lianmai.LianMaiDialogType;
import com.zenroro.club.sv.room.view.lianmai.LianMaiNeedLevelDialog;
import com.zenroro.club.sv.utils.AppUtils;

class LianMaiResultCallback extends ResponseHandler {

    final RoomLayerFragment fragment;
    /**
     * Name that the wait-dialog and busy-dialog buttons pass to retryLianMai.
     */
    final String requestName;

    LianMaiResultCallback(RoomLayerFragment fragment, Class c, String requestName) {
        super(c);
        this.fragment = fragment;
        this.requestName = requestName;
    }


    @Override
    public void onFailure(Throwable e) {
        // Failure only shows a toast; no fragment state is reset.
        AppUtils.showToast(fragment.activityRef.get(), fragment.getString(R.string.fail_to_net));
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        if (response.getResult() == 1 || response.getResult() == 4) {
            // Kept in fragment.waitDialog so that WaitDialogRetryListener can dismiss it through
            // the fragment.
            fragment.waitDialog = new LianMaiDialog(fragment.activityRef.get(), LianMaiDialogType.Wait);
            fragment.waitDialog.setOnConfirmListener(new WaitDialogRetryListener(this));
            fragment.waitDialog.show();
        } else if (response.getResult() == 12) {
            // The cast assumes this result arrives as a LianMaiSweetTipsResponse; any other type
            // throws ClassCastException.
            LianMaiSweetTipsResponse tipsResponse = (LianMaiSweetTipsResponse) response;
            // With null data, nothing is shown and the method just ends.
            if (tipsResponse.getData() != null) {
                LianMaiNeedLevelDialog needLevelDialog =
                        new LianMaiNeedLevelDialog(fragment.activityRef.get(), tipsResponse.getData().getNeed_level());
                needLevelDialog.show();
                return;
            }
        } else if (response.getResult() == 6) {
            final LianMaiConfirmDialog confirmDialog = new LianMaiConfirmDialog(fragment.activityRef.get());
            // The first button only closes the dialog; the second is handled by
            // BusyDialogCancelListener, which re-sends the request under requestName.
            confirmDialog.setButtons("当前正在连麦中...", "继续连麦", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, "停止连麦", new BusyDialogCancelListener(this));
            confirmDialog.show();
        } else {
            AppUtils.showToast(fragment.activityRef.get(), response.getMsg());
        }
    }
}
