/*
 * Tracks whether an activity takes input. onResume sets the active flag that subclasses read and
 * onPause clears it. isReady is a separate check on finishing, so a resumed but finishing activity
 * is active yet not ready.
 */
package app.sdk.core.lifecycle.input;

import android.app.Activity;

import app.sdk.core.lifecycle.ActivityComponent;

/**
 * The inputs of an activity; active while the activity is resumed.
 */
public class InputController extends ActivityComponent {
    protected boolean active;

    public InputController(Activity activity) {
        super(activity);
    }

    @Override
    public void onResume() {
        active = true;
    }

    @Override
    public void onPause() {
        active = false;
    }

    /**
     * Whether the activity still takes input: it is not finishing.
     */
    protected boolean isReady() {
        return !activity.isFinishing();
    }
}
