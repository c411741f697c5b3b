package com.valnezo.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view the SDK loads its stickers into.
 */
public class DTImageView extends ImageView {
    public DTImageView(Context context) {
        super(context);
    }

    public DTImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
