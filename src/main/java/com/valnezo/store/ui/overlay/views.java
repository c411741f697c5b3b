package com.valnezo.store.ui.overlay;

import android.widget.FrameLayout;

import app.keyboard.overlay.KeyboardOverlay;

/**
 * The view KeyboardOverlay lays over its activity's window: a dimmed layer.
 */
public class views extends FrameLayout {
    public views(KeyboardOverlay overlay) {
        super(overlay.getActivity());
        setBackgroundColor(0x99000000);
    }
}
