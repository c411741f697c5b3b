/*
 * dp scales a value by the display density, and dpToPx rounds the result to whole pixels. For
 * example, 3 dp at density 1.5 gives 4.5, which rounds to 5.
 */
package sdk.core.base.common;

import android.content.Context;

/**
 * Converts dp to pixels with the display's density.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp(context, dp));
    }
}
