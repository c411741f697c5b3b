/*
 * Creates a banner and wires a tap to SdkCore.openDeepLink and the close button to remove the
 * banner and unregister this overlay. It then attaches the banner at the bottom of the activity's
 * content, loads the item's image at 750 by 300 and reports the exposure. The height multiplies
 * before dividing, so a 1080-pixel-wide screen gives 1080 × 300 / 750 = 432 pixels; dividing first
 * would give 0.
 */
package sticker.sdk.core.view.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ad.provider.AdItem;
import app.core.SdkCore;
import app.core.view.OverlayView;
import app.sdk.base.api.entity.config.AdSlot;

import com.melink.bqmmsdk.ui.banner.AdBannerView;

import sticker.sdk.ad.data.entity.config.AdConfig;

/**
 * An ad shown over an activity: its banner at the bottom; a tap opens it, the show is reported, and
 * its close button takes it away. The five texts are not shown: the ad has only its picture.
 */
public class AdOverlayView extends OverlayView {
    public final AdBannerView view;

    public AdOverlayView(Activity activity, String title, String subtitle, String button, String tag, String source,
                         AdSlot slot, AdItem item, AdConfig.AdEventType event) {
        super(activity);
        view = new AdBannerView(activity);
        view.setOnClickListener(v -> SdkCore.openDeepLink(activity, event, slot, item));
        view.closeButton.setOnClickListener(v -> {
            ((ViewGroup) view.getParent()).removeView(view);
            SdkCore.removeView(this);
        });
        // The banner keeps the picture's 750 by 300 shape across the screen's width.
        activity.runOnUiThread(() -> activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().widthPixels * 300 / 750, Gravity.BOTTOM)));
        view.loadImage(item.imageUrl, 750, 300, null);
        // Reported once, from the constructor, whether or not the image loads.
        SdkCore.reportAdExposure(event, slot, item);
    }
}
