/*
 * Delayed retry after a non-zero list status: posts a sync with no new task.
 */
package app.collection;

class RetryLoadRunnable implements Runnable {

  final LoadResultRunnable result;

  RetryLoadRunnable(LoadResultRunnable result) {
    this.result = result;
  }

  @Override
  public void run() {
    result.callback.task.manager.post(null);
  }
}
