/*
 * Queued by SdkManager.postAddItem, it adds one item of the given type and text to the shared
 * CollectionManager, with the outcome going to the ResultCallback.
 */
package sticker.bridge;

import app.collection.CollectionManager;
import app.result.ResultCallback;

final class FetchStickerTask implements Runnable {
  final CollectionManager.ItemType type;
  final String text;
  final ResultCallback listener;

  FetchStickerTask(CollectionManager.ItemType type, String text, ResultCallback listener) {
    this.type = type;
    this.text = text;
    this.listener = listener;
  }

  @Override
  public void run() {
    // store is not null here, because handleMessage calls getStore before it runs any task.
    SdkManager.INSTANCE.store.addItem(type, text, listener);
  }
}
