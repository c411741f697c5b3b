/*
 * Static handlers per remote config type. handleGif sends an openGifKeyboard count through
 * SdkCore, with the activity's simple class name as its activity parameter.
 */
package app.sdk.client;

import android.app.Activity;

import app.core.SdkCore;

import java.util.HashMap;

/**
 * What the SDK does for a remote config of a given type.
 */
public final class Constants {
    private Constants() {
    }

    /** A GIF-type config: counts the keyboard opened for GIFs in the activity. */
    public static void handleGif(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity.getClass().getSimpleName());
        SdkCore.sendCount("openGifKeyboard", params);
    }
}
