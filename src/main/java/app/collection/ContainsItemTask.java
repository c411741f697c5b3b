/*
 * Answers whether an item of a given type and value is in the collection, going through the shared
 * queue so it sees the loaded list. It reports true or false through onSuccess, and fails with -4
 * while a change is in flight or -2 without a list. A dropped task logs its original code and is
 * reported as one internal error code.
 */
package app.collection;

import android.text.TextUtils;
import android.util.Log;

import app.emoji.listener.EmojiCallback;
import sticker.bridge.SessionPayload;
import com.emojikit.store.model.api.collect.CollectionItem;

class ContainsItemTask extends CollectionManager.PendingTask {

  final CollectionManager manager;
  final EmojiCallback callback;
  final CollectionManager.ItemType type;
  final String value;

  ContainsItemTask(CollectionManager manager,
                   EmojiCallback callback,
                   CollectionManager.ItemType type,
                   String value) {
    manager.super();
    this.manager = manager;
    this.callback = callback;
    this.type = type;
    this.value = value;
  }

  @Override
  public void execute() {
    if (manager.busy) {
      callback.onFailure(-4, "CLS Concurrent modification not supported.");
      return;
    }
    if (manager.collection == null) {
      callback.onFailure(-2, "CLS Unknown init error.");
      return;
    }
    String fv;
    // Sticker values are matched by the parsed payload text, the same form AddItemTask compares
    // and sends.
    if (this.type == CollectionManager.ItemType.STICKER) {
      SessionPayload data = SessionPayload.parse(value);
      fv = data.text;
    } else {
      fv = value;
    }
    boolean found = false;
    for (CollectionItem item : manager.collection) {
      if (TextUtils.equals(item.type, this.type.key) &&
          TextUtils.equals(item.data.getValue(), fv)) {
        found = true;
        break;
      }
    }
    this.callback.onSuccess(found);
  }

  @Override
  public void onFailure(int code, String string) {
    Log.w("EmojiKit", "Collection manager faced error " + code + " " + string);
    this.callback.onFailure(20001, "Collection Manager internal error.");
  }
}
