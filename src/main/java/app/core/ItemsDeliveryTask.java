/*
 * Runnable that ItemsListenerAdapter posts so that a received list reaches its FeedErrorListener's
 * onItems on the delivery handler.
 */
package app.core;

import java.util.List;

class ItemsDeliveryTask implements Runnable {
    final ItemsListenerAdapter owner;
    final List items;

    ItemsDeliveryTask(ItemsListenerAdapter adapter, List list) {
        this.owner = adapter;
        this.items = list;
    }

    public void run() {
        this.owner.listener.onItems(this.items);
    }
}
