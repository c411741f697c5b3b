/*
 * Receives the raw reply for a batch of codes and wraps it in a ListResponse with an emoticon
 * parser. It then hands that envelope to the caller's SafeResponseCallback. Transport failures
 * pass through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.EmoticonParser;
import valnezo.store.api.ListResponse;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class EmojisCallback extends JsonRequest.JsonCallback
{
  final SafeResponseCallback callback;

  EmojisCallback(EmojiApi api, ExecutionContext.ThreadMode mode, SafeResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String json) {
    ListResponse resp = new ListResponse(json, new EmoticonParser());
    // Codes the server cannot resolve only shorten the list; entries that parse to null are
    // dropped.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
