/*
 * Static helpers that route clicks on the sticker input and on the keyboard to the same
 * KeyboardInputHelper.onInputClick.
 */
package com.valnezo.store.widget;

import app.keyboard.overlay.KeyboardInputHelper;

/**
 * Wires the inputs of an activity to its KeyboardInputHelper: a click on one reaches onInputClick.
 */
public final class InputClickBinder {
    private InputClickBinder() {
    }

    public static void bindEditView(DTStoreEditView editView, KeyboardInputHelper helper) {
        // This sets the view's click listener, replacing any earlier one on that view.
        editView.setOnClickListener(helper::onInputClick);
    }

    public static void bindKeyboard(DTStoreKeyboard keyboard, KeyboardInputHelper helper) {
        keyboard.setOnClickListener(helper::onInputClick);
    }
}
