/*
 * Handles the reply to a lianmai apply request for a RoomLayerFragment. It first clears the
 * fragment's applying flag, then picks a dialog or a toast from the result code. Each follow-up
 * dialog gets a listener that keeps a reference to this callback, so the listener can reach the
 * fragment and re-send the request under requestName.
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

class LianMaiApplyCallback extends ResponseHandler {

    /**
     * Owning fragment; its activityRef supplies the context for every dialog and toast in this
     * class.
     */
    final RoomLayerFragment fragment;
    /**
     * Passed back to retryLianMai when a follow-up dialog re-sends the request.
     */
    final String requestName;

    LianMaiApplyCallback(RoomLayerFragment fragment, Class c, String requestName) {
        super(c);
        this.fragment = fragment;
        this.requestName = requestName;
    }

    @Override
    public void onFailure(Throwable e) {
        // applying is reset on both the failure and success paths, so the fragment is not left
        // marked as applying after a reply or an error.
        fragment.applying = false;
        AppUtils.showToast(fragment.activityRef.get(), fragment.getString(R.string.fail_to_net));
    }

    @Override
    public void onSuccess(HttpBaseResponse response) {
        fragment.applying = false;
        if (response.getResult() == 1) {
            final LianMaiDialog dialog = new LianMaiDialog(fragment.activityRef.get(), LianMaiDialogType.Apply);
            // The confirm button sends a new applyLianMai for the current room rather than
            // re-sending requestName.
            dialog.setOnConfirmListener(new ApplyDialogClickListener(this, dialog));
            dialog.show();
        } else if (response.getResult() == 4) {
            // Stored on the fragment rather than in a local variable, because
            // WaitDialogDismissListener reads fragment.waitDialog to dismiss it.
            fragment.waitDialog = new LianMaiDialog(fragment.activityRef.get(), LianMaiDialogType.Wait);
            fragment.waitDialog.setOnConfirmListener(new WaitDialogDismissListener(this));
            fragment.waitDialog.show();
        } else if (response.getResult() == 12) {
            // The cast assumes the response object for this result is a LianMaiSweetTipsResponse;
            // any other type throws ClassCastException here.
            LianMaiSweetTipsResponse tipsResponse = (LianMaiSweetTipsResponse) response;
            // With null data, no dialog or toast is shown and the method simply ends.
            if (tipsResponse.getData() != null) {
                LianMaiNeedLevelDialog needLevelDialog =
                        new LianMaiNeedLevelDialog(fragment.activityRef.get(), tipsResponse.getData().getNeed_level());
                needLevelDialog.show();
                return;
            }
        } else if (response.getResult() == 6) {
            final LianMaiConfirmDialog confirmDialog = new LianMaiConfirmDialog(fragment.activityRef.get());
            // The first button only closes the dialog; the second goes to BusyDialogStopListener,
            // which stops the current session and then re-sends the request.
            confirmDialog.setButtons("当前正在连麦中...", "继续连麦", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            }, "停止连麦", new BusyDialogStopListener(this, confirmDialog));
            confirmDialog.show();
        } else {
            AppUtils.showToast(fragment.activityRef.get(), response.getMsg());
        }
    }
}
