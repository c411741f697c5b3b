package sticker.sdk.core.view.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ad.provider.AdItem;
import app.core.SdkCore;
import app.core.view.OverlayView;
import app.sdk.base.api.entity.config.AdSlot;

import sticker.sdk.ad.data.entity.config.AdConfig;

/**
 * An ad shown over an activity: its title at the bottom; a tap opens it, the show is reported.
 * A title given replaces the ad's own; the other four texts are not shown.
 */
public class AdOverlayView extends OverlayView {
    public final TextView view;

    public AdOverlayView(Activity activity, String title, String subtitle, String button, String tag, String source,
                         AdSlot slot, AdItem item, AdConfig.AdEventType event) {
        super(activity);
        view = new TextView(activity);
        view.setText(title != null ? title : item.title);
        view.setBackgroundColor(0xFFFFE082);
        view.setTextColor(0xFF212121);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(v -> SdkCore.openDeepLink(activity, event, slot, item));
        activity.runOnUiThread(() -> activity.addContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)));
        SdkCore.reportAdAsync(event, slot, item);
    }
}
