/*
 * Looks up a colour by name in the host app's resources, through the current Session context.
 */
package com.melink.bqmmsdk.theme;

import android.content.Context;

import app.base.Session;

/**
 * The store's colours: a colour resource of the host app by that name, else the default.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int getColor(String name, int defaultColor) {
        Context context = Session.getContext();
        int id = context != null ? context.getResources().getIdentifier(name, "color", context.getPackageName()) : 0;
        // Falls back to defaultColor both when there is no context and when getIdentifier finds no
        // such colour and returns 0.
        return id != 0 ? context.getResources().getColor(id) : defaultColor;
    }
}
