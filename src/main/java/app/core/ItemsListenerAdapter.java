/*
 * Adapts a ListCallback to a FeedErrorListener. Lists are posted to Scheduler.deliveryHandler
 * through ItemsDeliveryTask, while errors go to the listener at once on the caller's thread.
 */
package app.core;

import app.sdk.base.api.ListCallback;
import app.sdk.base.thread.Scheduler;
import app.feed.listener.FeedErrorListener;

import java.util.List;

final class ItemsListenerAdapter implements ListCallback {
    final FeedErrorListener listener;

    ItemsListenerAdapter(FeedErrorListener feedErrorListener) {
        this.listener = feedErrorListener;
    }

    @Override
    public void onList(List<String> list) {
        Scheduler.deliveryHandler.post(new ItemsDeliveryTask(this, list));
    }

    @Override
    public void onError(int code, String error) {
        this.listener.onError(code, error);
    }
}
