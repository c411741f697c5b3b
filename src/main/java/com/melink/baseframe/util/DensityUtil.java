/*
 * Converts dp to whole pixels with the system density: 1.5 dp at density 3.0 gives 4.5, rounded to
 * 5.
 */
package com.melink.baseframe.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display's density.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
