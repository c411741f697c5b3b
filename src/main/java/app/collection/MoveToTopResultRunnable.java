/*
 * Applies a move-to-top reply to the manager's local collection, but only when the open id has not
 * changed since the request. On every branch it clears busy and notifies listeners last.
 */
package app.collection;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import valnezo.store.api.StatusResponse;
import com.emojikit.store.model.api.collect.CollectionItem;

class MoveToTopResultRunnable implements Runnable {

  final MoveToTopCallback callback;
  final StatusResponse<String> response;

  MoveToTopResultRunnable(MoveToTopCallback callback, StatusResponse<String> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    if (TextUtils.equals(callback.openId, callback.task.manager.openId)) {
      // Same success rule as delete: status 0 and data "true".
      if (response.status == 0 && TextUtils.equals("true", response.data)) {
        // The matching entries move to the front, in the order the items were given.
        ArrayList<CollectionItem> moved = new ArrayList<>();
        for (Pair<CollectionManager.ItemType, String> item : callback.items) {
          // Each requested pair scans the whole collection, so every matching entry moves, and a
          // pair given twice finds nothing the second time. For example, [A, B, C, D] with items C
          // then A gives moved [C, A] and the list [C, A, B, D].
          Iterator<CollectionItem> i = callback.task.manager.collection.iterator();
          while (i.hasNext()) {
            CollectionItem c = i.next();
            if (TextUtils.equals(item.first.key, c.type) && TextUtils.equals(item.second, c.data.getValue())) {
              // Removal goes through the iterator because removing from the list directly during
              // iteration throws ConcurrentModificationException.
              i.remove();
              moved.add(c);
            }
          }
        }
        callback.task.manager.collection.addAll(0, moved);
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
    // Reached on every branch, including the changed open id and error replies.
    callback.task.manager.busy = false;
    callback.task.manager.notifyListeners();
  }
}
