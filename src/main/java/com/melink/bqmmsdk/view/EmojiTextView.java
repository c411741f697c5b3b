/*
 * An image view that turns emoji data into one large sticker. It takes the code of the first
 * entry, asks EmojiApi for that emoticon, and shows its main image as a square of emojiSize.
 */
package com.melink.bqmmsdk.view;

import android.content.Context;

import app.emoticon.model.Emoticon;

import com.valnezo.sdk.widget.DTImageView;

import org.json.JSONArray;

import sticker.bridge.StickerImage;
import valnezo.store.api.ResponseCallback;
import valnezo.store.api.service.EmojiApi;

/**
 * Shows emoji data, a list of [code, type] entries, as a big sticker of the emoji size: the
 * sticker of the first code, looked up in the store.
 */
public class EmojiTextView extends DTImageView {
    private int emojiSize;

    public EmojiTextView(Context context) {
        super(context);
    }

    public void setEmojiSize(int size) {
        emojiSize = size;
    }

    public int getEmojiSize() {
        return emojiSize;
    }

    public void setEmojiData(JSONArray data) {
        setImageDrawable(null);
        // An empty array, or a first entry that is not an array, leaves the view blank.
        JSONArray first = data.optJSONArray(0);
        final String code = first != null ? first.optString(0, null) : null;
        // The content description records the code being shown. The callback compares against it,
        // so a late answer for an earlier code cannot overwrite a newer one.
        setContentDescription(code);
        if (code == null) {
            return;
        }
        new EmojiApi().getEmojiByCode(code, new ResponseCallback<Emoticon>() {
            @Override
            protected void onSuccess(Emoticon emoticon, long expiresIn) {
                // Only if the view still shows this code.
                if (code.equals(getContentDescription())) {
                    // emojiSize is read when the answer arrives, so it must be set before the
                    // request returns.
                    StickerImage.show(EmojiTextView.this, emoticon.getMainImage(), emojiSize, emojiSize);
                }
            }

            // A failed lookup leaves the view blank.
            @Override
            public void onFailure(int status, String response) {
            }
        });
    }
}
