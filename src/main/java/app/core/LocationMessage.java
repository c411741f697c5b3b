/*
 * Carries a location update. When run, it queues a UserLocationTask on SdkCore's network handler,
 * so the report is handled there in turn with other queued work.
 */
package app.core;

import app.base.LocationCallback;
import app.sdk.base.UserRequest;

import java.util.HashMap;

/**
 * A location update run on the network handler; it queues the report that adds the open id.
 */
final class LocationMessage implements UserRequest, Runnable {
    final LocationCallback callback;
    final HashMap location;

    LocationMessage(LocationCallback callback, HashMap location) {
        this.callback = callback;
        this.location = location;
    }

    @Override
    public void run() {
        SdkCore.INSTANCE.network.obtainMessage(0, new UserLocationTask(this, location)).sendToTarget();
    }
}
