/*
 * Stand-in for the WeChat open SDK's sign-in. WeChat itself is not here: the WeChat app counts as installed
 * when the package com.tencent.mm is, and sign-in is granted at once; as WeChat's own entry screen would, it
 * answers later on the main thread, with an authorization code naming this device's account, which the app
 * server stand-in takes as WeChat's answer.
 */
package com.tencent.mm.opensdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class WeChatAuth {

    public interface Callback {
        void onCode(String code);
    }

    public static boolean isWXAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void sendAuth(Context context, final Callback callback) {
        final String account = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCode("wx-" + account);
            }
        });
    }
}
