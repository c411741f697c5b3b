package sticker.sdk.core.view.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.ad.provider.AdItem;
import app.core.SdkCore;
import app.core.view.OverlayView;
import app.sdk.base.api.entity.config.AdSlot;

import com.valnezo.sdk.widget.DTImageView;

import sticker.bridge.StickerImage;
import sticker.sdk.ad.data.entity.config.AdConfig;

/**
 * An ad shown over an activity: its picture at the bottom; a tap opens it, the show is reported.
 * The five texts are not shown: the ad has only its picture.
 */
public class AdOverlayView extends OverlayView {
    public final DTImageView view;

    public AdOverlayView(Activity activity, String title, String subtitle, String button, String tag, String source,
                         AdSlot slot, AdItem item, AdConfig.AdEventType event) {
        super(activity);
        view = new DTImageView(activity);
        view.setAdjustViewBounds(true);
        view.setOnClickListener(v -> SdkCore.openDeepLink(activity, event, slot, item));
        activity.runOnUiThread(() -> activity.addContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)));
        StickerImage.show(view, item.imageUrl, 750, 300);
        SdkCore.reportAdAsync(event, slot, item);
    }
}
