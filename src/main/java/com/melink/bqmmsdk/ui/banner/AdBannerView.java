/*
 * A frame with the ad picture filling it and a close button stacked on top at the top end corner.
 * The close button is public so the owner can attach its click handling. loadImage hands the image
 * to StickerImage, which reports the outcome through the callback.
 */
package com.melink.bqmmsdk.ui.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.result.ResultCallback;

import com.huiyan.chat.R;
import com.valnezo.sdk.widget.DTImageView;

import sticker.bridge.StickerImage;

/**
 * An ad banner: its picture over the whole view, and a close button at its top right.
 */
public class AdBannerView extends FrameLayout {
    public final TextView closeButton;
    private final DTImageView image;

    public AdBannerView(Context context) {
        super(context);
        // The image is added first, so the close button added later draws above it.
        image = new DTImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The background shows behind the picture, and alone while nothing is loaded.
        image.setBackgroundResource(R.drawable.bqmm_ad_banner);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = closeButton(context);
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * A close button in the ad's form: white text on the bqmm_ad_close drawable.
     */
    public static TextView closeButton(Context context) {
        // Static, so other views can build the same close button without a banner.
        TextView button = new TextView(context);
        button.setText(R.string.bqmm_ad_close);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(R.drawable.bqmm_ad_close);
        return button;
    }

    /**
     * Shows the picture at the given size; the callback hears whether it showed.
     */
    public void loadImage(String url, int width, int height, ResultCallback callback) {
        // Cleared first so the previous ad does not show while the new one loads.
        image.setImageDrawable(null);
        StickerImage.show(image, url, width, height, callback);
    }
}
