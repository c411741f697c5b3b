/*
 * Delayed retry after a failed list request: posts an empty sync so waiting tasks get another
 * attempt.
 */
package app.collection;

class RetryLoadFailedRunnable implements Runnable {

  final LoadFailedRunnable failed;

  RetryLoadFailedRunnable(LoadFailedRunnable failed) {
    this.failed = failed;
  }

  @Override
  public void run() {
    failed.callback.task.manager.post(null);
  }
}
