/*
 * Gives named folders under an emoji_sdk folder in the app's cache or files directory, creating
 * them on each call.
 */
package app.storage;

import android.content.Context;

import java.io.File;

/**
 * The SDK's folders under the app's cache and files folders.
 */
public final class StorageDirs {
    private StorageDirs() {
    }

    public static File cacheDir(Context context, String name) {
        return dir(context.getCacheDir(), name);
    }

    public static File dataDir(Context context, String name) {
        return dir(context.getFilesDir(), name);
    }

    private static File dir(File parent, String name) {
        File dir = new File(new File(parent, "emoji_sdk"), name);
        // mkdirs also creates the emoji_sdk parent and does nothing for an existing folder; the
        // File is returned either way.
        dir.mkdirs();
        return dir;
    }
}
