/*
 * Creates the promotions cache folder and the sticker metadata data folder through StorageDirs.
 */
package app.core.setup;

import android.content.Context;

import app.storage.StorageDirs;

/**
 * Creates the SDK's folders for its promotion caches.
 */
public final class StorageSetup {
    private StorageSetup() {
    }

    public static void init(Context context) {
        StorageDirs.cacheDir(context, "promotions");
        StorageDirs.dataDir(context, "sticker_metadata");
    }
}
