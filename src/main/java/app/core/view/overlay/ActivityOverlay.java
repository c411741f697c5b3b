/*
 * The plain overlay kind, holding only the activity it belongs to.
 */
package app.core.view.overlay;

import android.app.Activity;

import app.core.view.OverlayView;

/**
 * The overlay of an activity attached to the SDK.
 */
public class ActivityOverlay extends OverlayView {
    public ActivityOverlay(Activity activity) {
        super(activity);
    }
}
