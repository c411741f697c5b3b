/*
 * Adds one item to the collection once the manager has a list. execute rejects the call when
 * another change is in flight, when no list is loaded, when 300 items are already held or when the
 * same type and value already exist. Otherwise it sets busy and sends the add request, and
 * AddItemCallback finishes the work. onFailure is used when the task is dropped before it could
 * run.
 */
package app.collection;

import android.text.TextUtils;

import java.util.HashMap;

import app.core.SdkCore;
import app.result.ResultCallback;
import app.sticker.core.exec.ExecutionContext;
import sticker.bridge.SessionPayload;
import com.emojikit.store.model.api.collect.CollectionItem;

class AddItemTask extends CollectionManager.PendingTask {

  final CollectionManager manager;
  final ResultCallback callback;
  final CollectionManager.ItemType type;
  final String value;

  AddItemTask(CollectionManager manager,
              ResultCallback callback,
              CollectionManager.ItemType type,
              String value) {
    // PendingTask is an inner class of CollectionManager, so the subclass must name the enclosing
    // instance for the super constructor call.
    manager.super();
    this.manager = manager;
    this.callback = callback;
    this.type = type;
    this.value = value;
  }

  @Override
  public void execute() {
    if (manager.busy) {
      if (null != callback) {
        callback.onFailure(-4, "CLS Concurrent modification not supported.");
      }
      return;
    }
    if (manager.collection == null) {
      if (null != callback) {
        callback.onFailure(-2, "CLS Unknown init error.");
      }
      return;
    }
    // With 300 items stored the call fails with code 1; at 299 the request is still sent.
    if (manager.collection.size() >= 300) {
      if (null != callback) {
        callback.onFailure(1, "Collection reached max capacity.");
      }
      return;
    }
    String fv;
    if (this.type == CollectionManager.ItemType.STICKER) {
      // Stickers are compared and sent by the text of the parsed payload, not by the raw value
      // string.
      SessionPayload data = SessionPayload.parse(value);
      fv = data.text;
    } else {
      fv = value;
    }
    boolean exists = false;
    for (CollectionItem item : manager.collection) {
      if (TextUtils.equals(item.type, this.type.key) &&
          TextUtils.equals(item.data.getValue(), fv)) {
        exists = true;
        break;
      }
    }
    if (exists) {
      if (null != callback) {
        callback.onFailure(2, "Already in collection.");
      }
      return;
    }
    HashMap<String, String> query = new HashMap<>();
    query.put("third_key", SdkCore.getUserId());
    query.put("emoji_type", this.type.key);
    query.put("emoji_data", fv);
    query.put("ssl_res", "true");
    // The open id is read here and passed to the callback, so the result can be checked against a
    // later change.
    String oi = manager.openId;
    manager.busy = true;
    SdkCore.getNetwork().request("/user/collect/add", query,
        new AddItemCallback(this, ExecutionContext.ThreadMode.Current, oi));
  }

  @Override
  public void onFailure(int code, String string) {
    if (null != callback) {
      callback.onFailure(code, "CLS sync failed because of " + string);
    }
  }
}
