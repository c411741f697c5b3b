/*
 * Applies an add response on the main handler. Only when the open id is unchanged and the server
 * status is 0 with data is the new item put at the front of the collection. Every path then clears
 * busy and notifies listeners.
 */
package app.collection;

import android.text.TextUtils;

import valnezo.store.api.StatusResponse;
import com.emojikit.store.model.api.collect.CollectionItem;

class AddItemResultRunnable implements Runnable {

  final AddItemCallback callback;
  final StatusResponse<CollectionItem> response;

  AddItemResultRunnable(AddItemCallback callback, StatusResponse<CollectionItem> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    // A response for an open id that has since changed is reported as -3 and not applied.
    if (TextUtils.equals(callback.openId, callback.task.manager.openId)) {
      if (response.status == 0 && response.data != null) {
        callback.task.manager.collection.addFirst(response.data);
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
