/*
 * Turns the network outcome of an add request into work on Scheduler.mainHandler. A response body
 * becomes a StatusResponse of CollectionItem for AddItemResultRunnable, and a failure goes to
 * AddItemFailedRunnable.
 */
package app.collection;

import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import com.emojikit.store.model.api.collect.CollectionItem;
import valnezo.store.api.StatusResponse;

class AddItemCallback extends JsonRequest.JsonCallback {

  final AddItemTask task;
  /**
   * Manager open id captured when the request was sent, checked again by AddItemResultRunnable.
   */
  final String openId;

  AddItemCallback(AddItemTask task, ExecutionContext.ThreadMode mode, String openId) {
    super(mode);
    this.task = task;
    this.openId = openId;
  }

  protected void handleResponse(String json) {
    StatusResponse<CollectionItem> response =
        new StatusResponse<>(json, CollectionItem.ITEM_DESERIALIZER);
    Scheduler.mainHandler.post(new AddItemResultRunnable(this, response));
  }

  @Override
  public void onFailure(int i, String string) {
    Scheduler.mainHandler.post(new AddItemFailedRunnable(this, i, string));
  }

  @Override
  protected void onSuccess(Object o) {
    handleResponse((String) o);
  }
}
