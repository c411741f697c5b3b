/*
 * Shows the needed level in a one-button dialog that reuses the LianMaiDialog layout and style;
 * its button only closes the dialog.
 */
package com.zenroro.club.sv.room.view.lianmai;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;

/**
 * Tells the user which level the mic-link needs.
 */
public class LianMaiNeedLevelDialog extends Dialog {

    /**
     * needLevel is formatted into the lianmai_need_level string. For example, 5 fills that
     * string's placeholder with 5.
     */
    public LianMaiNeedLevelDialog(Context context, int needLevel) {
        super(context, R.style.LianMaiDialog);
        setContentView(R.layout.dialog_lianmai);
        ((TextView) findViewById(R.id.lianmai_dialog_message))
                .setText(context.getString(R.string.lianmai_need_level, needLevel));
        TextView confirm = findViewById(R.id.lianmai_dialog_confirm);
        confirm.setText(R.string.lianmai_need_level_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
