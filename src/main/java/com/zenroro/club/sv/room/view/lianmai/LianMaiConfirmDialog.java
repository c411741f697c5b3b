/*
 * Shows a two-button confirm dialog in the LianMaiDialog style. The constructor inflates the
 * layout. setButtons must be called after it to fill in the message and to give each button its
 * text and click handler.
 */
package com.zenroro.club.sv.room.view.lianmai;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;

/**
 * Mic-link dialog with a message and two buttons.
 */
public class LianMaiConfirmDialog extends Dialog {

    public LianMaiConfirmDialog(Context context) {
        super(context, R.style.LianMaiDialog);
        setContentView(R.layout.dialog_lianmai_confirm);
    }

    /**
     * Neither button closes the dialog by itself. Each listener decides whether to dismiss it.
     */
    public void setButtons(String message, String leftText, View.OnClickListener leftListener,
                           String rightText, View.OnClickListener rightListener) {
        ((TextView) findViewById(R.id.lianmai_confirm_message)).setText(message);
        TextView left = findViewById(R.id.lianmai_confirm_left);
        left.setText(leftText);
        left.setOnClickListener(leftListener);
        TextView right = findViewById(R.id.lianmai_confirm_right);
        right.setText(rightText);
        right.setOnClickListener(rightListener);
    }
}
