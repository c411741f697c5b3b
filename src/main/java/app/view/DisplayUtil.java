/*
 * Converts dp to pixels with the context's display density: 10 dp at density 2.0 gives 20.0,
 * unrounded.
 */
package app.view;

import android.content.Context;

/**
 * Converts dp to pixels with the display's density.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
