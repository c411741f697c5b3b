/*
 * init does nothing, so calling it any number of times has no effect.
 */
package app.core.setup;

import android.content.Context;

/**
 * The SDK reads its resources from the app's own package, so there is nothing to unpack.
 */
public final class ResourceSetup {
    private ResourceSetup() {
    }

    public static void init(Context context) {
    }
}
