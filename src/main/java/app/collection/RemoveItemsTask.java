/*
 * Asks the server to delete several items and, through RemoveItemsCallback, removes them from the
 * local list once the server confirms. execute fails early while another change is in flight,
 * without a loaded list or when the list is empty. Otherwise it builds a JSON body of codes, sets
 * busy and posts the body with the user id header.
 */
package app.collection;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.SdkCore;
import app.result.ResultCallback;
import com.emojikit.base.util.CodeList;
import app.util.QueryBuilder;
import app.sticker.core.exec.ExecutionContext;
import sticker.bridge.SessionPayload;

class RemoveItemsTask extends CollectionManager.PendingTask {

  final CollectionManager manager;
  final ResultCallback callback;
  final List<Pair<CollectionManager.ItemType, String>> items;

  RemoveItemsTask(CollectionManager manager,
                  ResultCallback callback,
                  List<Pair<CollectionManager.ItemType, String>> items) {
    manager.super();
    this.manager = manager;
    this.callback = callback;
    this.items = items;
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
    if (manager.collection.size() == 0) {
      if (null != callback) {
        callback.onFailure(1, "Collection is already empty.");
      }
      return;
    }
    ArrayList<Pair<CollectionManager.ItemType, String>> fis = new ArrayList<>(items.size());
    QueryBuilder query = new QueryBuilder();
    CodeList codes = new CodeList();
    // fis and codes are built in the same order. Stickers are reduced to their parsed payload
    // text, so local matching in RemoveItemsResultRunnable uses the same value that is sent.
    for (Pair<CollectionManager.ItemType, String> item : items) {
      if (item.first == CollectionManager.ItemType.STICKER) {
        SessionPayload data = SessionPayload.parse(item.second);
        fis.add(new Pair<>(item.first, data.text));
        codes.add(data.text);
      } else {
        fis.add(item);
        codes.add(item.second);
      }
    }
    query.put("codes", codes);
    HashMap<String, String> headers = new HashMap<>();
    headers.put("third_key", SdkCore.getUserId());
    String oi = manager.openId;
    // busy is set only after all early checks pass, so a rejected call leaves the manager free;
    // the result or failure runnable clears it.
    manager.busy = true;
    SdkCore.getNetwork().requestWithBody("/user/collect/del", headers,
        query.body.toString().getBytes(),
        new RemoveItemsCallback(this, ExecutionContext.ThreadMode.Current, oi, fis));
  }

  @Override
  public void onFailure(int code, String string) {
    if (null != callback) {
      callback.onFailure(code, "CLS sync failed because of " + string);
    }
  }
}
