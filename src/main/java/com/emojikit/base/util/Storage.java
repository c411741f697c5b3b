/*
 * Narrows PrefStore to string get and put keyed by Storage.Key; put applies asynchronously, as
 * PrefStore's writes do.
 */
package com.emojikit.base.util;

import android.content.Context;

import app.util.PrefStore;

/**
 * A named preferences file of strings.
 */
public class Storage extends PrefStore {

    public interface Key extends PrefStore.KeyProvider {
    }

    public Storage(String name, Context context) {
        super(name, context);
    }

    public String get(Key key, String fallback) {
        return getString(key, fallback);
    }

    public void put(Key key, String value) {
        putString(key, value);
    }
}
