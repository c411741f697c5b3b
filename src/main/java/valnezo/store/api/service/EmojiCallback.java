/*
 * Handles the reply to an emoji usage report by logging it and nothing more. The reply is parsed
 * with a string parser. A code other than 0 or a missing payload is logged as an error; otherwise
 * the payload is logged as detail. Nothing is passed back to a caller.
 */
package valnezo.store.api.service;

import android.util.Log;

import app.emoticon.parse.StringParser;
import valnezo.store.api.ApiResponse;
import valnezo.store.api.BaseApi;
import valnezo.store.api.ObjectResponse;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class EmojiCallback extends JsonRequest.JsonCallback
{
  /**
   * Included in every log line so each reply can be matched to its usage action.
   */
  final String emojiAction;

  EmojiCallback(CallbackApi api, ExecutionContext.ThreadMode mode, String emojiAction)
  {
    super(mode);
    this.emojiAction = emojiAction;
  }

  protected void parseResponse(String json) {
    ApiResponse response = new ObjectResponse(json, new StringParser());

    // A reply that fails to parse has code -1 and null data, so it is logged as an error.
    if ((response.getErrorCode() != 0) || (response.getData() == null)) {
      BaseApi.logResponse(response);
      Log.w("ValnezoStore", "BQMMSDK EmojiCallback:" + emojiAction + " error response is empty or not right");
    }
    else {
      Log.w("ValnezoStore", "BQMMSDK EmojiCallback:" + emojiAction + " success;detailed: " + (String) response.getData());
    }
  }

  protected void onSuccess(Object result)
  {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    Log.w("ValnezoStore", "BQMMSDK EmojiCallback:" + emojiAction + " error " + status + " " + response);
  }
}
