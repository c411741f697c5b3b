/*
 * Stand-in for the one-pass phone login SDK's token listener: the answers of QuickLogin's number prefetch
 * and one-pass request. Token success and error are the caller's to handle; the rest default to nothing.
 */
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String token, String accessCode);

    public abstract void onGetTokenError(String token, String msg);

    public void onGetMobileNumberSuccess(String token, String mobile) {
    }

    public void onGetMobileNumberError(String token, String msg) {
    }

    public void onCancelGetToken() {
    }

    public boolean onExtendMsg(JSONObject jsonObject) {
        return false;
    }
}
