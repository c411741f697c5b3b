/*
 * An EditText that, once bound, makes taps on the bound view toggle the sticker keyboard for this
 * input through KeyboardManager.
 */
package com.valnezo.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.melink.bqmmsdk.e.KeyboardManager;
import com.valnezo.sdk.widget.BindCallback;

/**
 * The input the sticker keyboard serves. A view bound to it (StickerApi.bindView) shows the
 * keyboard in place of the soft input when tapped, and hides it on the next tap.
 */
public class DTStoreEditView extends EditText implements BindCallback {
    public DTStoreEditView(Context context) {
        super(context);
    }

    public DTStoreEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBind(View view) {
        // This replaces any click listener the bound view had. toggle receives this input, not the
        // tapped view.
        view.setOnClickListener(v -> KeyboardManager.getInstance().toggle(this));
    }
}
