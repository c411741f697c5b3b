/*
 * Applies a list response on the main handler. Status 0 stores the open id and list, installs the
 * list in the manager, then runs and clears every pending task. Any other status fails tasks older
 * than a minute and schedules a retry in ten seconds for the rest. Both paths clear fetching.
 */
package app.collection;

import java.util.Iterator;

import org.json.JSONArray;

import valnezo.store.api.StatusResponse;
import com.emojikit.base.Task;
import app.sdk.base.thread.Scheduler;
import com.emojikit.store.model.api.collect.CollectionList;

class LoadResultRunnable implements Runnable {

  final LoadCallback callback;
  final StatusResponse<CollectionList> response;

  LoadResultRunnable(LoadCallback callback, StatusResponse<CollectionList> response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    if (response.status == 0) {
      callback.task.manager.store.put(CollectionManager.StoreKey.OPEN_ID, callback.openId);
      CollectionList list = response.data;
      if (list == null) {
        // A success without data is treated as an empty list, so tasks run instead of failing with
        // -2.
        list = new CollectionList(new JSONArray());
      }
      // Persisted as JSON so a later SyncTask can fall back to it when the open id matches.
      callback.task.manager.store.put(CollectionManager.StoreKey.LIST, list.toJson().toString());
      callback.task.manager.openId = callback.openId;
      callback.task.manager.collection = list;
      callback.task.manager.loaded = true;
      callback.task.manager.fetching = false;
      for (Task pt : callback.task.manager.pendingTasks) {
        pt.execute();
      }
      // Cleared after the loop rather than per task, so all queued tasks run in arrival order in
      // one pass.
      callback.task.manager.pendingTasks.clear();
    } else {
      // fail tasks waiting longer than a minute, retry the rest later
      long now = System.currentTimeMillis();
      Iterator<?> it = callback.task.manager.pendingTasks.iterator();
      while (it.hasNext()) {
        CollectionManager.PendingTask task = (CollectionManager.PendingTask) it.next();
        if (now - task.createdAt > 60 * 1000) {
          task.onFailure(20001, "CLS sync failed with code " + response.status + " because of " +
              response.message);
          it.remove();
        }
      }
      if (!callback.task.manager.pendingTasks.isEmpty()) {
        Scheduler.mainHandler.postDelayed(new RetryLoadRunnable(this), 10000L);
      }
      callback.task.manager.fetching = false;
    }
  }
}
