/*
 * One cell of the collection keyboard. setItem clears the cell, then either shows the settings
 * background and keeps the word as the content description, or shows a placeholder with the
 * thumbnail of the emoji or gif content. onDraw writes that word centered over the settings
 * button.
 */
package com.valnezo.store.keyboard.collection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.e.KeyboardManager;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;
import com.valnezo.sdk.widget.DTImageView;

import sdk.core.base.common.DisplayUtil;
import sdk.core.store.collection.data.model.CollectionEmoji;
import sdk.core.store.collection.data.model.CollectionGif;
import sticker.bridge.StickerImage;

/**
 * One cell of the collection keyboard: the item's thumbnail, or the settings button with its word.
 */
public class CollectionItemView extends DTImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CollectionData.Item item;

    public CollectionItemView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 12 dp.
        textPaint.setTextSize(DisplayUtil.dp(context, 12));
        textPaint.setColor(0xFF0D47A1);
    }

    public CollectionData.Item getItem() {
        return item;
    }

    public void setItem(CollectionData.Item item) {
        this.item = item;
        // All three are cleared before branching, so a reused cell keeps nothing from its last
        // item.
        setImageDrawable(null);
        setBackground(null);
        setContentDescription(null);
        if (item == null) {
            return;
        }
        if (item.isSettingButton) {
            setBackgroundResource(R.drawable.bqmm_collection_settings);
            setContentDescription(getResources().getString(R.string.bqmm_collection_settings));
            return;
        }
        setBackground(KeyboardManager.getInstance().drawable(R.drawable.dt_sticker_placeholder));
        Object content = item.collectionItem.content;
        // Content that is neither an emoji nor a gif gives a null URL.
        String url = content instanceof CollectionEmoji ? ((CollectionEmoji) content).thumbnail
                : content instanceof CollectionGif ? ((CollectionGif) content).thumbnailUrl : null;
        StickerImage.show(this, url, 0, 0);
    }

    public void playPressAnimation() {
        // Scales to 85 % around the center for 100 ms, then reverses once, so the press lasts
        // about 200 ms.
        ScaleAnimation press = new ScaleAnimation(1f, 0.85f, 1f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        press.setRepeatCount(1);
        press.setRepeatMode(Animation.REVERSE);
        startAnimation(press);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item != null && item.isSettingButton) {
            // The baseline is (height − ascent − descent) / 2, with a negative ascent. A height of
            // 100, ascent −11 and descent 3 give (100 + 11 − 3) / 2 = 54. It needs the description
            // set by setItem.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
        }
    }
}
