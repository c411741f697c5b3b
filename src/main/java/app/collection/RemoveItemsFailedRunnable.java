/*
 * On the main handler, reports a failed delete request to the task's optional callback and clears
 * busy; the local list and listeners are left untouched.
 */
package app.collection;

class RemoveItemsFailedRunnable implements Runnable {

  final RemoveItemsCallback callback;
  final int code;
  final String message;

  RemoveItemsFailedRunnable(RemoveItemsCallback callback, int code, String message) {
    this.callback = callback;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    if (null != callback.task.callback) {
      callback.task.callback.onFailure(code, "CLS delete failed because of " + message);
    }
    callback.task.manager.busy = false;
  }
}
