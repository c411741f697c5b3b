/*
 * On the main handler, reports a failed add request to the task's optional callback and clears
 * busy, so later modifying tasks are no longer rejected with -4.
 */
package app.collection;

class AddItemFailedRunnable implements Runnable {

  final AddItemCallback callback;
  final int code;
  final String message;

  AddItemFailedRunnable(AddItemCallback callback, int code, String message) {
    this.callback = callback;
    this.code = code;
    this.message = message;
  }

  @Override
  public void run() {
    if (null != callback.task.callback) {
      callback.task.callback.onFailure(code, "CLS add failed because of " + message);
    }
    callback.task.manager.busy = false;
  }
}
