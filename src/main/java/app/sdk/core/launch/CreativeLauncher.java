/*
 * Shows a creative's url in a WebOverlay added through SdkCore, then reports a show event for the
 * promotion with its scene, keyword and session id.
 */
package app.sdk.core.launch;

import android.app.Activity;

import app.core.SdkCore;
import app.core.view.overlay.WebOverlay;
import app.sdk.data.model.promotion.config.Creative;

/**
 * Opens a promotion's creative over the activity and reports the show.
 */
public final class CreativeLauncher {
    private CreativeLauncher() {
    }

    public static void launch(Activity activity, Creative creative, String promotionId, String scene,
                              String keyword, String sessionId) {
        // A creative without a url is skipped entirely, so nothing is shown or reported.
        if (creative.url == null) {
            return;
        }
        SdkCore.addView(new WebOverlay(activity, "", "", creative.url));
        SdkCore.reportPromotion(promotionId, "show", scene, keyword, sessionId);
    }
}
