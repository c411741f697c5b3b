/*
 * Binds an overlay to one activity. The constructor registers it for the application's activity
 * lifecycle callbacks, and each callback is then filtered by identity against its own activity.
 * Resume and pause are forwarded to the subclass. Destruction unregisters the callbacks, removes
 * the overlay from SdkCore and then calls onDestroy, which subclasses may override.
 */
package app.sdk.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.core.SdkCore;
import app.core.view.overlay.BindingOverlay;

/**
 * An overlay that follows its activity's life: told of resume and pause, and dropped from the SDK
 * when the activity is destroyed. Views of its activity bind to the SDK through it.
 */
public abstract class ActivityComponent extends BindingOverlay implements Application.ActivityLifecycleCallbacks {

    protected ActivityComponent(Activity activity) {
        super(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void onResume();

    public abstract void onPause();

    protected void onDestroy() {
    }

    @Override
    public void onActivityResumed(Activity a) {
        // Callbacks arrive for every activity in the application, so the identity check keeps
        // other activities' events out.
        if (a == activity) {
            onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity) {
            onPause();
        }
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (a == activity) {
            // Unregistering first means no further lifecycle callbacks reach this component after
            // its activity is destroyed.
            a.getApplication().unregisterActivityLifecycleCallbacks(this);
            SdkCore.removeView(this);
            onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }
}
