/*
 * Carries the move-to-top response to the main handler. A response body is parsed as a
 * StatusResponse with a string payload and wrapped in MoveToTopResultRunnable, and a failure goes
 * to MoveToTopFailedRunnable.
 */
package app.collection;

import android.util.Pair;

import java.util.ArrayList;

import app.sticker.core.remote.request.JsonRequest;
import com.emojikit.base.parse.json.JsonDeserializer;
import app.sticker.core.exec.ExecutionContext;
import app.sdk.base.thread.Scheduler;
import valnezo.store.api.StatusResponse;

class MoveToTopCallback extends JsonRequest.JsonCallback {

  final MoveToTopTask task;
  /**
   * Open id seen when the request was sent, kept with the callback for the runnables it posts.
   */
  final String openId;
  /**
   * Items with sticker values already reduced to their payload text, as built by MoveToTopTask.
   */
  final ArrayList<Pair<CollectionManager.ItemType, String>> items;

  MoveToTopCallback(MoveToTopTask task,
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
    Scheduler.mainHandler.post(new MoveToTopResultRunnable(this, response));
  }

  @Override
  public void onFailure(int i, String string) {
    Scheduler.mainHandler.post(new MoveToTopFailedRunnable(this, i, string));
  }

  @Override
  protected void onSuccess(Object o) {
    handleResponse((String) o);
  }
}
