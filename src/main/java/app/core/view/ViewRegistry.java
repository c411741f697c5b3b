/*
 * Tracks overlays in insertion order under one lock; find looks up an overlay by its activity.
 */
package app.core.view;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The overlays the SDK shows, at most one looked up per activity.
 */
public class ViewRegistry {
    private final ArrayList<OverlayView> views = new ArrayList<>();

    public synchronized void add(OverlayView view) {
        views.add(view);
    }

    public synchronized void remove(OverlayView view) {
        // Removes only the first equal occurrence, so an overlay added twice stays once.
        views.remove(view);
    }

    /**
     * The overlay added last for the activity, or null.
     */
    public synchronized OverlayView find(Activity activity) {
        // Scanning from the end makes the most recently added overlay win.
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).activity == activity) {
                return views.get(i);
            }
        }
        return null;
    }
}
