/*
 * Stand-in for Huawei Mobile Services' account sign-in. HMS itself is not here: it counts as available when
 * HMS Core (com.huawei.hwid) is installed, and sign-in is granted at once with an authorization code naming
 * this device's account, which the app server stand-in takes as Huawei's answer.
 */
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class HuaweiAuth {

    public static boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The authorization code of the signed-in account, or null when HMS is not available. */
    public static String signIn(Context context) {
        if (!isAvailable(context)) {
            return null;
        }
        return "hw-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
