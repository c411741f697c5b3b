/*
 * Builds a one-button dialog whose message and button text come from string resources chosen by
 * the type. The button's action is supplied later through setOnConfirmListener.
 */
package com.zenroro.club.sv.room.view.lianmai;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;

/**
 * Mic-link dialog with one message and a confirm button; the type picks the texts.
 */
public class LianMaiDialog extends Dialog {

    /**
     * Kept as a field so that setOnConfirmListener can still reach the button after the
     * constructor has finished.
     */
    private final TextView confirm;

    public LianMaiDialog(Context context, LianMaiDialogType type) {
        super(context, R.style.LianMaiDialog);
        setContentView(R.layout.dialog_lianmai);
        confirm = findViewById(R.id.lianmai_dialog_confirm);
        TextView message = findViewById(R.id.lianmai_dialog_message);
        if (type == LianMaiDialogType.Apply) {
            message.setText(R.string.lianmai_apply_message);
            confirm.setText(R.string.lianmai_apply_confirm);
        } else {
            message.setText(R.string.lianmai_wait_message);
            confirm.setText(R.string.lianmai_wait_confirm);
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}
