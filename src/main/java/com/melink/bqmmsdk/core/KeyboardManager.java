package com.melink.bqmmsdk.core;

import com.melink.bqmmsdk.e.a_2;

/**
 * The keyboard manager under its plain name: the one com.melink.bqmmsdk.e.a_2.
 */
public final class KeyboardManager {
    private KeyboardManager() {
    }

    public static a_2 getInstance() {
        return a_2.a();
    }
}
