/*
 * Applies a delete response on the main handler. Items are removed locally only when the open id
 * is unchanged, the status is 0 and the data is the string true. Otherwise the callback gets 500
 * or -3. Every path clears busy and notifies listeners.
 */
package app.collection;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Iterator;

import valnezo.store.api.StatusResponse;
import com.emojikit.store.model.api.collect.CollectionItem;

class RemoveItemsResultRunnable implements Runnable {

  final RemoveItemsCallback callback;
  final StatusResponse<String> response;

  RemoveItemsResultRunnable(RemoveItemsCallback callback, StatusResponse<String> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    if (TextUtils.equals(callback.openId, callback.task.manager.openId)) {
      if (response.status == 0 && TextUtils.equals("true", response.data)) {
        // Each requested pair scans the whole list and removes every entry matching both the type
        // key and the value, so duplicate entries all go. Pairs with no match are ignored.
        for (Pair<CollectionManager.ItemType, String> item : callback.items) {
          Iterator<CollectionItem> i = callback.task.manager.collection.iterator();
          while (i.hasNext()) {
            CollectionItem c = i.next();
            if (TextUtils.equals(item.first.key, c.type)) {
              if (TextUtils.equals(item.second, c.data.getValue())) {
                i.remove();
              }
            }
          }
        }
        if (null != callback.task.callback) {
          callback.task.callback.onSuccess();
        }
      } else {
        if (null != callback.task.callback) {
          callback.task.callback.onFailure(500, "CLS Server returned error response.");
        }
      }
    } else {
      if (null != callback.task.callback) {
        callback.task.callback.onFailure(-3, "CLS OpenID changed while waiting for response.");
      }
    }
    callback.task.manager.busy = false;
    callback.task.manager.notifyListeners();
  }
}
