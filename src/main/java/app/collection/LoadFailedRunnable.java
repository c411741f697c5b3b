/*
 * Handles a failed list request on the main handler. It fails pending tasks older than a minute,
 * schedules a new sync in ten seconds when some tasks remain, and clears fetching so that sync can
 * send a request.
 */
package app.collection;

import java.util.Iterator;

import app.sdk.base.thread.Scheduler;

class LoadFailedRunnable implements Runnable {

  final LoadCallback callback;
  final int code;
  final String message;

  LoadFailedRunnable(LoadCallback callback, int code, String message) {
    this.callback = callback;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    long now = System.currentTimeMillis();
    Iterator<?> it = callback.task.manager.pendingTasks.iterator();
    while (it.hasNext()) {
      CollectionManager.PendingTask task = (CollectionManager.PendingTask) it.next();
      // The limit is 60 * 1000 ms: a task created 61 s ago fails now, while one created 30 s ago
      // waits for the retry.
      if (now - task.createdAt > 60 * 1000) {
        task.onFailure(20001, "CLS sync didn't succeed in time with code " + code +
            " because of " + message);
        it.remove();
      }
    }
    if (!callback.task.manager.pendingTasks.isEmpty()) {
      Scheduler.mainHandler.postDelayed(new RetryLoadFailedRunnable(this), 10000L);
    }
    callback.task.manager.fetching = false;
  }
}
