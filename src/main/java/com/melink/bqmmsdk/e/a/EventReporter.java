/*
 * A single instance that turns event calls into statistics sent through SdkCore.sendStats. The
 * static report methods differ only in the type string they send: count, remove or clear. Nothing
 * goes out until configure and attach have both run and SdkCore has a network. Each call checks
 * these three conditions anew, and a call that fails them is not queued.
 */
package com.melink.bqmmsdk.e.a;

import android.content.Context;

import app.base.AuthConfig;
import app.core.SdkCore;

import com.melink.sop.api.models.open.forms.BQMMEventParam;

import java.util.Map;

/**
 * Reports the keyboard's and the store's events to the SDK's server. Events are sent once the
 * reporter is configured with the app keys and attached to a context; earlier ones are dropped.
 */
public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();

    private AuthConfig.AppKeys keys;
    private Context context;

    private EventReporter() {
    }

    public void configure(AuthConfig.AppKeys keys) {
        this.keys = keys;
    }

    public void attach(Context context) {
        this.context = context;
    }

    /** An event, counted. */
    public static void reportCount(String event) {
        INSTANCE.report(event, "count", null);
    }

    /** An event with its details. */
    public static void reportCount(String event, BQMMEventParam param) {
        // A null param sends the event with no details, just as the one-argument form does;
        // otherwise the map sent is a copy made by toMap.
        INSTANCE.report(event, "count", param != null ? param.toMap() : null);
    }

    /** An event removed by the user. */
    public static void reportRemove(String event) {
        INSTANCE.report(event, "remove", null);
    }

    /** An event cleared by the user. */
    public static void reportClear(String event) {
        INSTANCE.report(event, "clear", null);
    }

    private void report(String event, String type, Map<String, Object> params) {
        // keys and context are only checked for presence; neither is passed on to sendStats.
        if (keys == null || context == null || SdkCore.getNetwork() == null) {
            return;
        }
        SdkCore.sendStats(event, type, params);
    }
}
