package app.core.view.overlay;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.core.view.OverlayView;

/**
 * A web page shown over the activity.
 */
public class WebOverlay extends OverlayView {
    public final String url;

    public WebOverlay(Activity activity, String title, String subtitle, String url) {
        super(activity);
        this.url = url;
        activity.runOnUiThread(() -> {
            WebView web = new WebView(activity);
            activity.addContentView(web, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            web.loadUrl(url);
        });
    }
}
