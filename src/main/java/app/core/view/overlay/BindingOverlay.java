/*
 * An overlay that collects the views bound to it.
 */
package app.core.view.overlay;

import android.app.Activity;
import android.view.View;

import app.core.view.OverlayView;

import com.valnezo.sdk.widget.BindCallback;

import java.util.ArrayList;

/**
 * The overlay of an activity whose views are bound to the SDK.
 */
public class BindingOverlay extends OverlayView {
    final ArrayList<View> views = new ArrayList<>();

    public BindingOverlay(Activity activity) {
        super(activity);
    }

    public void bind(View view, BindCallback callback) {
        // The view is recorded before onBind runs, and onBind runs on the calling thread.
        views.add(view);
        if (callback != null) {
            callback.onBind(view);
        }
    }
}
