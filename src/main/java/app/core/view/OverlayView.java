/*
 * Base of each overlay, tied to one activity that ViewRegistry.find matches by identity.
 */
package app.core.view;

import android.app.Activity;

/**
 * What the SDK shows over one activity.
 */
public abstract class OverlayView {
    public final Activity activity;

    protected OverlayView(Activity activity) {
        this.activity = activity;
    }
}
