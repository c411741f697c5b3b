/*
 * Wraps an ad request as a Runnable so it can be handed to a handler or executor; when run, it
 * passes the stored ad event type and callback to SdkCore's ad dispatcher.
 */
package app.core;

import app.ad.AdLoadCallback;
import sticker.sdk.ad.data.entity.config.AdConfig;

final class FeedDispatchTask implements Runnable {
    final AdConfig.AdEventType action;
    final AdLoadCallback callback;

    FeedDispatchTask(AdConfig.AdEventType action, AdLoadCallback adLoadCallback) {
        this.action = action;
        this.callback = adLoadCallback;
    }

    @Override
    public void run() {
        SdkCore.INSTANCE.adDispatcher.requestAd(action, callback);
    }
}
