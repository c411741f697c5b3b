/*
 * Carries the list request's outcome to the main handler. A response body becomes a StatusResponse
 * of CollectionList for LoadResultRunnable, and a failure code and message go to
 * LoadFailedRunnable.
 */
package app.collection;

import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import com.emojikit.store.model.api.collect.CollectionList;
import valnezo.store.api.StatusResponse;

class LoadCallback extends JsonRequest.JsonCallback {

  final SyncTask task;
  /**
   * Open id read from the settings when the request started; a successful result is stored under
   * it.
   */
  final String openId;

  LoadCallback(SyncTask task, ExecutionContext.ThreadMode mode, String openId) {
    super(mode);
    this.task = task;
    this.openId = openId;
  }

  protected void handleResponse(String json) {
    StatusResponse<CollectionList> response =
        new StatusResponse<>(json, CollectionList.DESERIALIZER);
    Scheduler.mainHandler.post(new LoadResultRunnable(this, response));
  }

  @Override
  public void onFailure(int i, String string) {
    Scheduler.mainHandler.post(new LoadFailedRunnable(this, i, string));
  }

  @Override
  protected void onSuccess(Object o) {
    handleResponse((String) o);
  }
}
