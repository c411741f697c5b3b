package com.valnezo.store.widget;

import app.keyboard.overlay.KeyboardInputHelper;

/**
 * Wires the inputs of an activity to its KeyboardInputHelper: a click on one reaches onInputClick.
 */
public final class r {
    private r() {
    }

    public static void a(DTStoreEditView editView, KeyboardInputHelper helper) {
        editView.setOnClickListener(helper::onInputClick);
    }

    public static void b(DTStoreKeyboard keyboard, KeyboardInputHelper helper) {
        keyboard.setOnClickListener(helper::onInputClick);
    }
}
