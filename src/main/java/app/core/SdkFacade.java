/*
 * Public entry points of the SDK, each forwarding its arguments unchanged to the matching SdkImpl
 * method. initialize, with a Context and the app credentials, must come before setUser, because
 * setUser builds the ad dispatcher from the network settings that initialize creates.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.valnezo.sdk.widget.BindCallback;
import com.valnezo.sdk.widget.DTImageView;

import app.result.ResultCallback;
import app.core.option.DisplayConfig;
import app.core.user.Gender;
import app.feed.listener.PageResultCallback;

import org.json.JSONObject;

public class SdkFacade {

    public static void start() {
        SdkImpl.start();
    }

    public static void attachActivity(Activity activity) {
        SdkImpl.attachActivity(activity);
    }

    public static void initialize(Context ctx, String appKey, String appSecret) {
        SdkImpl.initialize(ctx, appKey, appSecret);
    }

    public static void bindView(View v, BindCallback callback) {
        SdkImpl.bindView(v, callback);
    }

    public static void setCallback(PageResultCallback cb) {
        SdkImpl.setCallback(cb);
    }

    public static void setConfig(DisplayConfig config) {
        SdkImpl.setConfig(config);
    }

    public static void setUser(String userId, String userName, Gender gender,
                               String imei, String mac, String androidId, JSONObject extra) {
        SdkImpl.setUser(userId, userName, gender, imei, mac, androidId, extra);
    }

    /**
     * Passes image loading through SdkImpl to ImageLoader, with width and height as given.
     */
    public static void loadImage(
            String dtContent,
            String path,
            DTImageView v,
            int width,
            int height,
            ResultCallback cb) {
        SdkImpl.loadImage(dtContent, path, v, width, height, cb);
    }
}
