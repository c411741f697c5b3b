/*
 * Single-method callback carrying the yes-or-no verdict of EventTracker.track.
 */
package app.net;

/**
 * Told whether a tracked query may go on.
 */
public interface TrackCallback {
    void onResult(boolean allowed);
}
