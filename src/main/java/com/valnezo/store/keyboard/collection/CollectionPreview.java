/*
 * Shows one collection item enlarged inside the keyboard's popup, as a gif or as an emoji.
 * showItem makes one of the two child views visible and feeds it; any item it cannot show hides
 * both. Both children are laid out as the same square of emoji size, centered.
 */
package com.valnezo.store.keyboard.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valnezo.sdk.widget.GifImageView;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;
import com.melink.bqmmsdk.view.EmojiTextView;

import sdk.core.store.collection.data.model.CollectionEmoji;
import sdk.core.store.collection.data.model.CollectionGif;
import sdk.core.store.collection.data.model.CollectionItem;

import org.json.JSONArray;

public class CollectionPreview extends ViewGroup {
    private EmojiTextView emojiView;
    private GifImageView gifView;

    public CollectionPreview(Context context) {
        super(context);
        emojiView = new EmojiTextView(context);
        addView(emojiView);
        gifView = new GifImageView(context);
        addView(gifView);
    }

    public void setEmojiSize(int size) {
        emojiView.setEmojiSize(size);
    }

    public void showItem(CollectionData.Item item) {
        if (item != null && item.collectionItem != null) {
            // Only the view matching the type stays visible; the other is hidden first.
            if (TextUtils.equals(item.collectionItem.type, "gif")) {
                emojiView.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                CollectionItem gif = item.collectionItem;
                if (gif.content != null) {
                    try {
                        CollectionGif g = (CollectionGif) gif.content;
                        gifView.showGif(g.gifUrl, -1, -1, null);
                        // Returning skips the fallback at the end that hides both views.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (TextUtils.equals(item.collectionItem.type, "emoji")) {
                emojiView.setVisibility(VISIBLE);
                gifView.setVisibility(GONE);
                CollectionItem emoji = item.collectionItem;
                if (emoji.content != null) {
                    try {
                        CollectionEmoji e = (CollectionEmoji) emoji.content;
                        // The emoji view takes a nested array, here a single entry holding the
                        // emoji code and "2".
                        JSONArray data = new JSONArray();
                        JSONArray code = new JSONArray();
                        code.put(e.emoCode);
                        code.put("2");
                        data.put(code);
                        emojiView.setEmojiData(data);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached for a null item, an unknown type, missing content or a failed cast; the gif view
        // is cleared before both views are hidden.
        gifView.showGif(null, -1, -1, null);
        gifView.setVisibility(GONE);
        emojiView.setVisibility(GONE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children are placed only when the bounds change; for example, a width of 100 and an
        // emoji size of 90 put them at left 5.
        if (changed) {
            int width = getWidth();
            int height = getHeight();
            int size = emojiView.getEmojiSize();
            int l_ = Math.round((width - size) * 0.5f);
            int t_ = Math.round((height - size) * 0.5f);
            emojiView.layout(l_, t_, l_ + size, t_ + size);
            gifView.layout(l_, t_, l_ + size, t_ + size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unhandled by the preview.
        return false;
    }
}
