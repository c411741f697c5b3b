/*
 * Ends a failed move-to-top. It tells the task's callback, if there is one, with the reason
 * prefixed, and clears the manager's busy flag without touching the collection.
 */
package app.collection;

class MoveToTopFailedRunnable implements Runnable {

  final MoveToTopCallback callback;
  final int code;
  final String message;

  MoveToTopFailedRunnable(MoveToTopCallback callback, int code, String message) {
    this.callback = callback;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    if (null != callback.task.callback) {
      callback.task.callback.onFailure(code, "CLS move failed because of " + message);
    }
    // The list is unchanged, so listeners are not notified.
    callback.task.manager.busy = false;
  }
}
