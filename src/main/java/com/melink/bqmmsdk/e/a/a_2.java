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
public final class a_2 {
    public static final a_2 a = new a_2();

    private AuthConfig.AppKeys keys;
    private Context context;

    private a_2() {
    }

    public void configure(AuthConfig.AppKeys keys) {
        this.keys = keys;
    }

    public void attach(Context context) {
        this.context = context;
    }

    /** An event, counted. */
    public static void a(String event) {
        a.report(event, "count", null);
    }

    /** An event with its details. */
    public static void a(String event, BQMMEventParam param) {
        a.report(event, "count", param != null ? param.toMap() : null);
    }

    /** An event removed by the user. */
    public static void b(String event) {
        a.report(event, "remove", null);
    }

    /** An event cleared by the user. */
    public static void c(String event) {
        a.report(event, "clear", null);
    }

    private void report(String event, String type, Map<String, Object> params) {
        if (keys == null || context == null || SdkCore.getNetwork() == null) {
            return;
        }
        SdkCore.sendStats(event, type, params);
    }
}
