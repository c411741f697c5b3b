/*
 * A TextView shown as a loading notice. setStatus makes it visible whatever status value is
 * passed, and dismiss hides it with GONE so it takes no space.
 */
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "loading" notice over a store list; status 2 is loading.
 */
public class LoadingLayout extends TextView {
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
