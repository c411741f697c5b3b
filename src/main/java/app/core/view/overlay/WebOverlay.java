/*
 * Shows a full-screen web page over an activity with a close button pinned at the top end. Closing
 * detaches the page and unregisters the overlay from SdkCore.
 */
package app.core.view.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.SdkCore;
import app.core.view.OverlayView;

import com.melink.bqmmsdk.ui.banner.AdBannerView;

/**
 * A web page shown over the activity, with a close button at its top right that takes it away.
 */
public class WebOverlay extends OverlayView {
    public final String url;
    public final TextView closeButton;

    public WebOverlay(Activity activity, String title, String subtitle, String url) {
        super(activity);
        this.url = url;
        FrameLayout page = new FrameLayout(activity);
        closeButton = AdBannerView.closeButton(activity);
        // The page gets a parent only when the UI-thread block adds it, and the button can be
        // clicked only once it is shown.
        closeButton.setOnClickListener(v -> {
            ((ViewGroup) page.getParent()).removeView(page);
            SdkCore.removeView(this);
        });
        // Views are built and attached on the UI thread; runOnUiThread runs the block at once when
        // already on that thread, otherwise later.
        activity.runOnUiThread(() -> {
            WebView web = new WebView(activity);
            page.addView(web, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            page.addView(closeButton, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            activity.addContentView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Loading starts only after the page is attached.
            web.loadUrl(url);
        });
    }
}
