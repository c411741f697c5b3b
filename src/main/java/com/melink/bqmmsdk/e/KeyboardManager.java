/*
 * A single shared hub that ties the sticker keyboard to the text input it serves and to the host
 * app. setKeyboard wires the keyboard's sends to the sticker listener. toggle swaps the soft
 * keyboard for the sticker keyboard on a given edit view. drawable lets the host app override the
 * SDK's pictures. All state lives in the one instance and each setter replaces its part; init must
 * run before drawable can fall back to the SDK's own resources.
 */
package com.melink.bqmmsdk.e;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melink.bqmmsdk.f.a.HostDrawableProvider;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;

/**
 * The keyboard manager: the app context, the edit view and the keyboard in use, the listener told of
 * a picked sticker, and the host app's drawables.
 */
public final class KeyboardManager {
    private static final KeyboardManager instance = new KeyboardManager();

    private Context context;
    private StickerPickListener stickerListener;
    private HostDrawableProvider drawableProvider;
    private DTStoreEditView editView;
    private DTStoreKeyboard keyboard;

    private KeyboardManager() {
    }

    public static KeyboardManager getInstance() {
        return instance;
    }

    /**
     * Keeps the application context; the keys are the ones SdkCore holds.
     */
    public void init(Context context, String appKey, String appSecret) {
        // The application context is kept, not the passed one, so this instance does not hold the
        // passed activity.
        this.context = context.getApplicationContext();
    }

    public void setStickerListener(StickerPickListener listener) {
        stickerListener = listener;
    }

    public void setDrawableProvider(HostDrawableProvider provider) {
        drawableProvider = provider;
    }

    public void setEditView(DTStoreEditView view) {
        editView = view;
    }

    /**
     * The keyboard's picked stickers go to the sticker listener.
     */
    public void setKeyboard(DTStoreKeyboard view) {
        keyboard = view;
        // The sticker listener is read at each pick, not when this is wired, so setStickerListener
        // may be called before or after this. The session id is dropped, and a pick with no
        // listener is ignored.
        view.setListener((emoji, sessionId) -> {
            if (stickerListener != null) {
                stickerListener.onStickerPicked(emoji.getEmoCode(), emoji.getMainImage());
            }
        });
    }

    /** Hides the soft keyboard of the current input, so the sticker keyboard takes its place. */
    public void hideSoftInput() {
        if (editView != null) {
            // The window token of the current edit view names the window whose soft keyboard is
            // closed; with no edit view, nothing happens.
            InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
        }
    }

    /** The current input. */
    public EditText getEditText() {
        return editView;
    }

    /** The keyboard in use. */
    public DTStoreKeyboard getKeyboard() {
        return keyboard;
    }

    /**
     * Shows the sticker keyboard for the edit view in place of the soft keyboard, or hides it if
     * shown.
     */
    public void toggle(DTStoreEditView view) {
        // Before setKeyboard there is nothing to show, so the call does nothing.
        if (keyboard == null) {
            return;
        }
        // When the sticker keyboard is already shown, this only hides it: the edit view stays as
        // it was and the soft keyboard is not reopened.
        if (keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
            return;
        }
        // The edit view becomes current first, so the hideSoftInput call below acts on its window.
        editView = view;
        view.requestFocus();
        hideSoftInput();
        keyboard.setVisibility(View.VISIBLE);
    }

    /**
     * The host app's drawable for the SDK's drawable resource id, else the SDK's own.
     */
    public Drawable drawable(int id) {
        // The provider is asked first; a null provider and a null drawable from it both fall
        // through to the SDK's resource.
        Drawable d = drawableProvider != null ? drawableProvider.getDrawable(id) : null;
        // context is set only by init, so init must run before any call that reaches this
        // fallback.
        return d != null ? d : context.getResources().getDrawable(id, null);
    }
}
