/*
 * Writes debug messages to logcat under one fixed tag.
 */
package com.melink.baseframe.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String message) {
        Log.d("BQMM", message);
    }
}
