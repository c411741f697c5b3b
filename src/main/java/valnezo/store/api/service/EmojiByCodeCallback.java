/*
 * Receives the raw reply for a single code and wraps it in an ObjectResponse with an emoticon
 * parser. It then hands that envelope to the caller's ResponseCallback. Transport failures pass
 * through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.EmoticonParser;
import valnezo.store.api.ObjectResponse;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class EmojiByCodeCallback extends JsonRequest.JsonCallback
{
  final ResponseCallback callback;

  EmojiByCodeCallback(EmojiApi api, ExecutionContext.ThreadMode mode, ResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String json) {
    ObjectResponse resp = new ObjectResponse(json, new EmoticonParser());
    // With ResponseCallback, an unknown code that yields no data surfaces as a 404 failure.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
