/*
 * A DTImageView that clears itself and records the URL as its content description. It then hands
 * loading and the outcome to StickerImage and the callback.
 */
package com.valnezo.sdk.widget;

import android.content.Context;

import app.result.ResultCallback;
import sticker.bridge.StickerImage;

/**
 * Shows a GIF (its first frame) from its address; a null address clears it.
 */
public class GifImageView extends DTImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public void showGif(String url, int width, int height, ResultCallback callback) {
        setImageDrawable(null);
        setContentDescription(url);
        StickerImage.show(this, url, width, height, callback);
    }
}
