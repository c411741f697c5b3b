/*
 * Queued by SdkManager.postContainsItem, it asks the shared CollectionManager whether an item of
 * the given type and text exists, and the answer goes to the EmojiCallback.
 */
package sticker.bridge;

import app.collection.CollectionManager;
import app.emoji.listener.EmojiCallback;

final class FetchStickersTask implements Runnable {
  final CollectionManager.ItemType type;
  final String text;
  final EmojiCallback listener;

  FetchStickersTask(CollectionManager.ItemType type, String text, EmojiCallback listener) {
    this.type = type;
    this.text = text;
    this.listener = listener;
  }

  @Override
  public void run() {
    SdkManager.INSTANCE.store.containsItem(type, text, listener);
  }
}
