/*
 * Looks up SDK theme values among the host app's resources by name and type. It falls back to the
 * default when init has not run or no such resource exists.
 */
package app.collection;

import android.content.Context;
import android.content.res.Resources;

/**
 * The SDK's theme values, which the host app may set as its own resources of the same names
 * (colors, integers); a value the app does not set keeps the SDK's default.
 */
public final class ThemeStore {
    private static Context context;

    private ThemeStore() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * type is "color" or "integer".
     */
    public static int get(String name, String type, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(name, type, context.getPackageName());
        // getIdentifier returns 0 when the package has no resource of that name and type.
        if (id == 0) {
            return defaultValue;
        }
        return "color".equals(type) ? res.getColor(id, null) : res.getInteger(id);
    }
}
