/*
 * Queued by SdkManager.postRemoveItem, it removes one entry, given by type and text, from the
 * shared CollectionManager on the SDK handler thread.
 */
package sticker.bridge;

import android.util.Pair;

import app.collection.CollectionManager;
import app.result.ResultCallback;

import java.util.ArrayList;

final class FetchStickerListTask implements Runnable {
  final CollectionManager.ItemType type;
  final String text;
  final ResultCallback listener;

  FetchStickerListTask(CollectionManager.ItemType type, String text, ResultCallback listener) {
    this.type = type;
    this.text = text;
    this.listener = listener;
  }

  @Override
  public void run() {
    // removeItems takes a list of pairs, so the single entry is wrapped in a one-element list.
    ArrayList<Pair<CollectionManager.ItemType, String>> items = new ArrayList<>(1);
    items.add(new Pair<>(type, text));
    SdkManager.INSTANCE.store.removeItems(items, listener);
  }
}
