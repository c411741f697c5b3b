/*
 * Gives the SDK's emoji_sdk preferences file with its two keys; get makes a new instance on each
 * call, and every instance opens the same file.
 */
package app.util;

import android.content.Context;

/**
 * The SDK's own preferences: the saved config and the open id.
 */
public class Preferences extends PrefStore {

    /**
     * The constants' strings are the stored keys, so renaming a string loses what was saved under
     * it.
     */
    public enum Key implements KeyProvider {
        CONFIG_TEXT("config"),
        OPEN_ID("openid");

        private final String key;

        Key(String key) {
            this.key = key;
        }

        @Override
        public String key() {
            return key;
        }
    }

    private Preferences(Context context) {
        super("emoji_sdk", context);
    }

    public static Preferences get(Context context) {
        return new Preferences(context);
    }
}
