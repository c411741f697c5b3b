/*
 * Reads and writes one private SharedPreferences file, with keys given by KeyProvider so that
 * callers pass typed constants instead of strings. Writes use apply, which updates memory at once
 * and the disk later.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file read and written by typed keys.
 */
public class PrefStore {

    /**
     * Implemented by key enums; key() returns the stored name, which must stay stable for saved
     * values to be found again.
     */
    public interface KeyProvider {
        String key();
    }

    private final SharedPreferences prefs;

    public PrefStore(String name, Context context) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(KeyProvider key, String fallback) {
        return prefs.getString(key.key(), fallback);
    }

    public long getLong(KeyProvider key, long fallback) {
        return prefs.getLong(key.key(), fallback);
    }

    public void putString(KeyProvider key, String value) {
        prefs.edit().putString(key.key(), value).apply();
    }

    public void putLong(KeyProvider key, long value) {
        prefs.edit().putLong(key.key(), value).apply();
    }
}
