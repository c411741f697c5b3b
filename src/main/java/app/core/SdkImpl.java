/*
 * Carries out the facade calls by writing into the SdkCore singleton. initialize keeps the
 * application context and stores the credentials both statically and in an AppCredentials. It then
 * builds the network settings, loads the native library once, starts the config load and reports
 * device info.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.ad.AdDispatcher;
import app.base.AppCredentials;
import app.result.ResultCallback;
import app.core.option.DefaultDisplayConfig;
import app.core.option.DisplayConfig;
import app.core.user.Gender;
import app.core.view.ImageLoader;
import app.core.view.OverlayView;
import app.core.view.overlay.ActivityOverlay;
import app.core.view.overlay.BindingOverlay;
import app.feed.listener.PageResultCallback;
import app.net.AdSettings;

import com.valnezo.sdk.widget.BindCallback;
import com.valnezo.sdk.widget.DTImageView;

import org.json.JSONObject;

abstract class SdkImpl {

    static void start() {
        SdkCore.prepare();
    }

    static void attachActivity(Activity activity) {
        SdkCore.addView(new ActivityOverlay(activity));
    }

    static void initialize(Context ctx, String appKey, String appSecret) {
        SdkCore core = SdkCore.INSTANCE;
        // The application context is kept instead of the one passed in, so the singleton does not
        // hold an activity.
        core.context = ctx.getApplicationContext();
        SdkCore.appKey = appKey;
        SdkCore.appSecret = appSecret;
        core.client = new AppCredentials(appKey, appSecret);
        core.network = new AdSettings(core.client);
        // A second initialize skips loading the library again, though credentials and network are
        // still replaced.
        if (!core.nativeLoaded) {
            core.loadNativeLibrary();
        }
        PromotionApi.initConfig(ctx, appKey, appSecret);
        AdDispatcher.reportDeviceInfo(core.context);
    }

    static void bindView(View view, BindCallback callback) {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) view.getContext();
        OverlayView bindable = SdkCore.getViewForActivity(activity);
        BindingOverlay binder = null;
        // An existing overlay of another kind leaves binder null, so the view is not bound. Only
        // an activity with no overlay gets a new BindingOverlay.
        if (bindable != null) {
            if (bindable instanceof BindingOverlay) {
                binder = (BindingOverlay) bindable;
            }
        } else {
            binder = new BindingOverlay(activity);
            SdkCore.addView(binder);
        }
        if (binder != null) {
            binder.bind(view, callback);
        }
    }

    static void setCallback(PageResultCallback cb) {
        SdkCore.setUserCallback(cb);
    }

    static void setConfig(DisplayConfig config) {
        // Null restores the default display config.
        if (config != null) {
            SdkCore.INSTANCE.config = config;
            return;
        }
        SdkCore.INSTANCE.config = new DefaultDisplayConfig();
    }

    static void setUser(String userId, String userName, Gender gender,
                        String imei, String mac, String androidId,
                        JSONObject extra) {
        SdkCore.INSTANCE.login(userId, userName, gender, imei, mac, androidId, extra);
    }

    static void loadImage(String dtContent, String path, DTImageView imageView,
                          int width, int height, ResultCallback cb) {
        ImageLoader.load(dtContent, path, imageView, width, height, cb);
    }
}
