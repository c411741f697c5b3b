/*
 * Holds the title bar's colours and height as one immutable snapshot. load replaces the whole
 * snapshot from theme values, so readers never see a mix of old and new fields.
 */
package app.collection;

import android.content.Context;

import app.view.DisplayUtil;

import com.melink.bqmmsdk.h.ThemeValues;

/**
 * The title bar metrics read from the theme when the SDK starts: colours, and the height in px.
 */
public final class MetricsStore {
    /**
     * Until load runs, get returns these defaults, with a bar height of 0.
     */
    private static MetricsStore current = new MetricsStore(0xff2e2e2e, 0xffffffff, 0);

    public final int barColor;
    public final int textColor;
    public final int barHeight;

    private MetricsStore(int barColor, int textColor, int barHeight) {
        this.barColor = barColor;
        this.textColor = textColor;
        this.barHeight = barHeight;
    }

    public static void load(Context ctx) {
        current = new MetricsStore(ThemeValues.color("bqmm_titlebar_bg", 0xff2e2e2e), ThemeValues.color("bqmm_titletext_tc", 0xffffffff),
                (int) DisplayUtil.dipToPx(ctx, ThemeValues.dp("bqmm_titlebar_height", 55)));
    }

    public static MetricsStore get() {
        return current;
    }
}
