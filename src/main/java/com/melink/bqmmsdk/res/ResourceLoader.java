/*
 * Maps a picture file name to the drawable with the same base name in the host app's resources.
 */
package com.melink.bqmmsdk.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The SDK's pictures by file name, from the app's drawables: "bqmm_pop_1.9.png" is
 * R.drawable.bqmm_pop_1 (the name up to its first dot).
 */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Drawable getDrawable(String name, Context context) {
        // The name must contain a dot: without one, indexOf gives -1 and substring throws.
        String res = name.substring(0, name.indexOf('.'));
        // getIdentifier returns 0 when the app has no drawable of that name.
        return context.getResources().getDrawable(
                context.getResources().getIdentifier(res, "drawable", context.getPackageName()), null);
    }
}
