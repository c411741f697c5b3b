package com.melink.bqmmsdk.h;

import app.collection.ThemeStore;

/**
 * Theme lookups by name: a colour, or a size in dp; the default when the theme has no value.
 */
public final class f_2 {
    private f_2() {
    }

    public static int a(String name, int defaultColor) {
        return ThemeStore.get(name, "color", defaultColor);
    }

    public static int b(String name, int defaultDp) {
        return ThemeStore.get(name, "integer", defaultDp);
    }
}
