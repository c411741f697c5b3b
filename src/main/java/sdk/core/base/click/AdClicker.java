/*
 * Handles an ad tap in two steps: it adds a WebOverlay for the link through SdkCore, then reports
 * a "click" promotion with the scene, keyword and ad session id it was given.
 */
package sdk.core.base.click;

import android.app.Activity;

import app.core.SdkCore;
import app.core.view.overlay.WebOverlay;

/**
 * A tap on an ad: opens its link over the activity and reports the click.
 */
public final class AdClicker {
    private AdClicker() {
    }

    public static void click(Activity activity, String link, String adId, String scene, String keyword, String adSessionId) {
        SdkCore.addView(new WebOverlay(activity, "", "", link));
        SdkCore.reportPromotion(adId, "click", scene, keyword, adSessionId);
    }
}
