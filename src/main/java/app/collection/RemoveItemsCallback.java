/*
 * Carries the delete response to the main handler. A response body becomes a StatusResponse with a
 * string payload for RemoveItemsResultRunnable, and a failure goes to RemoveItemsFailedRunnable,
 * which clears busy.
 */
package app.collection;

import android.util.Pair;

import java.util.ArrayList;

import app.sticker.core.remote.request.JsonRequest;
import com.emojikit.base.parse.json.JsonDeserializer;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import valnezo.store.api.StatusResponse;

class RemoveItemsCallback extends JsonRequest.JsonCallback {

  final RemoveItemsTask task;
  /**
   * Open id seen when the request was sent; RemoveItemsResultRunnable removes nothing if it has
   * since changed.
   */
  final String openId;
  /**
   * Type and value pairs with stickers reduced to payload text, used to find the entries to drop
   * locally.
   */
  final ArrayList<Pair<CollectionManager.ItemType, String>> items;

  RemoveItemsCallback(RemoveItemsTask task,
                      ExecutionContext.ThreadMode mode,
                      String openId,
                      ArrayList<Pair<CollectionManager.ItemType, String>> items) {
    super(mode);
    this.task = task;
    this.openId = openId;
    this.items = items;
  }

  protected void handleResponse(String json) {
    StatusResponse<String> response =
        new StatusResponse<>(json, JsonDeserializer.DESERIALIZER);
    Scheduler.mainHandler.post(new RemoveItemsResultRunnable(this, response));
  }

  @Override
  public void onFailure(int i, String string) {
    Scheduler.mainHandler.post(new RemoveItemsFailedRunnable(this, i, string));
  }

  @Override
  protected void onSuccess(Object o) {
    handleResponse((String) o);
  }
}
