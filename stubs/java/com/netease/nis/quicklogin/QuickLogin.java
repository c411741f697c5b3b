/*
 * Stand-in for the one-pass phone login SDK (the carrier's authorization of the SIM's number). No carrier is
 * here: the SIM's number is the device's line 1 number (read with READ_PHONE_STATE), the authorization page
 * is granted at once, and the access code handed to the app server is that number itself, which the app
 * server stand-in takes as the carrier's answer.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private final Context context;

    public QuickLogin(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reports the SIM's number, or why there is none. */
    public void prefetchMobileNumber(QuickLoginTokenListener listener) {
        String number = number();
        if (TextUtils.isEmpty(number)) {
            listener.onGetMobileNumberError(null, "no SIM number");
        } else {
            listener.onGetMobileNumberSuccess(UUID.randomUUID().toString(), number);
        }
    }

    /** The authorization page: reports a token for the SIM's number. */
    public void onePass(QuickLoginTokenListener listener) {
        String number = number();
        if (TextUtils.isEmpty(number)) {
            listener.onGetTokenError(null, "no SIM number");
        } else {
            listener.onGetTokenSuccess(UUID.randomUUID().toString(), number);
        }
    }

    private String number() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
