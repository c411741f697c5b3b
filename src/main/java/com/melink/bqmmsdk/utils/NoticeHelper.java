/*
 * Small static helpers: isDownloadBlocked asks SdkManager whether the store's API client exists
 * yet, and showToast shows a short toast with the given text.
 */
package com.melink.bqmmsdk.utils;

import android.content.Context;
import android.widget.Toast;

import sticker.bridge.SdkManager;

/**
 * Notices of the store screens.
 */
public final class NoticeHelper {
    private NoticeHelper() {
    }

    /** Downloads need the store loaded (its API client); before that they are blocked. */
    public static boolean isDownloadBlocked() {
        return SdkManager.getApiClient() == null;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
