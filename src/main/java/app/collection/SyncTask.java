/*
 * Runs on the network handler for each post. It queues the given task and runs all queued tasks at
 * once when the in-memory list belongs to the current open id; otherwise it tries the stored list
 * for that open id. If the list is still not loaded and no download is running, it requests the
 * list from the server with a LoadCallback.
 */
package app.collection;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;

import app.core.SdkCore;
import com.emojikit.base.Task;
import com.emojikit.base.request.settings.Settings;
import com.emojikit.base.request.task.RequestContext;
import com.emojikit.base.request.task.RequestTask;
import app.sticker.core.exec.ExecutionContext;
import com.emojikit.store.model.api.collect.CollectionList;

class SyncTask extends RequestTask<CollectionManager.PendingTask> {

  final CollectionManager manager;

  SyncTask(CollectionManager manager, CollectionManager.PendingTask data) {
    super(data);
    this.manager = manager;
  }

  @Override
  protected void onExecute(RequestContext context, CollectionManager.PendingTask task) {
    // A null task is a plain sync, as sent at startup and by the retry runnables.
    if (null != task)
      manager.pendingTasks.add(task);
    String openId = ((Settings) context).openId;
    // An open id change marks the list as not loaded, so it is fetched again even if one is in
    // memory.
    if (!TextUtils.equals(openId, manager.openId)) {
      manager.loaded = false;
    } else if (null != manager.collection) {
      for (Task pt : manager.pendingTasks) {
        pt.execute();
      }
      manager.pendingTasks.clear();
    } else {
      manager.loaded = false;
    }

    // fall back to the stored list when it belongs to the same open id
    if (!manager.pendingTasks.isEmpty()) {
      String storedOpenId = manager.store.get(CollectionManager.StoreKey.OPEN_ID, null);
      if (TextUtils.equals(openId, storedOpenId)) {
        String storedList = manager.store.get(CollectionManager.StoreKey.LIST, null);
        if (storedList != null) {
          try {
            JSONArray array = new JSONArray(storedList);
            manager.collection = new CollectionList(array);
            manager.openId = storedOpenId;
            for (Task pt : manager.pendingTasks) {
              pt.execute();
            }
            manager.pendingTasks.clear();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
    }

    // fetching prevents a second download while one is in flight. After a stored-list fallback,
    // loaded stays false, so a fresh list is still requested.
    if (!manager.loaded && !manager.fetching) {
      manager.fetching = true;
      HashMap<String, String> query = new HashMap<>();
      query.put("third_key", SdkCore.getUserId());
      query.put("ssl_res", "true");
      // openId travels with the callback, so the result is stored under the open id seen when the
      // request started.
      SdkCore.getNetwork().request("/user/collect/list", query,
          new LoadCallback(this, ExecutionContext.ThreadMode.Current, openId));
    }

  }
}
