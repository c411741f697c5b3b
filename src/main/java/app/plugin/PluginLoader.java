/*
 * Records the first version that start is called with and logs it under the EmojiSdk tag, with the
 * package name; later calls are ignored.
 */
package app.plugin;

import android.content.Context;
import android.util.Log;

/**
 * Starts the SDK's plugin at a version; it starts once per process.
 */
public final class PluginLoader {
    private static int startedVersion;

    private PluginLoader() {
    }

    public static synchronized void start(Context context, int version) {
        // 0 marks the loader as not started, so a call with version 0 leaves it unstarted.
        if (startedVersion == 0) {
            startedVersion = version;
            Log.i("EmojiSdk", "Plugin " + version + " started for " + context.getPackageName());
        }
    }
}
