/*
 * The base image view for the SDK's stickers, with both the code and the XML-inflation
 * constructors.
 */
package com.valnezo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view the SDK loads its stickers into.
 */
public class DTImageView extends ImageView {
    /**
     * Static and shared by every instance; package-private, so only this package reads it.
     */
    static app.theme.MetricsSource metrics;

    /**
     * The title bar metrics of the SDK's image views, set when the SDK starts.
     */
    public static void setMetrics(app.theme.MetricsSource source) {
        metrics = source;
    }

    public DTImageView(Context context) {
        super(context);
    }

    public DTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
