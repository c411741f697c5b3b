/*
 * Thin lookups into ThemeStore that differ only in the resource type they ask for. dp returns the
 * stored number as it is, with no conversion to pixels here.
 */
package com.melink.bqmmsdk.h;

import app.collection.ThemeStore;

/**
 * Theme lookups by name: a colour, or a size in dp; the default when the theme has no value.
 */
public final class ThemeValues {
    private ThemeValues() {
    }

    public static int color(String name, int defaultColor) {
        return ThemeStore.get(name, "color", defaultColor);
    }

    public static int dp(String name, int defaultDp) {
        return ThemeStore.get(name, "integer", defaultDp);
    }
}
