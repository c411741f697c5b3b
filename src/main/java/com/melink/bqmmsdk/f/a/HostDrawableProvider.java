/*
 * A hook the host app implements and hands to KeyboardManager.setDrawableProvider to restyle the
 * SDK's pictures.
 */
package com.melink.bqmmsdk.f.a;

import android.graphics.drawable.Drawable;

/**
 * Supplies the host app's drawable for one of the SDK's drawable resource ids, or null to keep
 * the SDK's own.
 */
public interface HostDrawableProvider {
    Drawable getDrawable(int id);
}
