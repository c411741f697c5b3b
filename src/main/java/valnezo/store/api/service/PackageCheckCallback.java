/*
 * Receives the raw reply from the new-package check and wraps it in an ObjectResponse with an
 * emoji-count parser. It then hands that envelope to the caller's ResponseCallback. Transport
 * failures pass through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.EmojiCountParser;
import valnezo.store.api.ObjectResponse;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class PackageCheckCallback extends JsonRequest.JsonCallback
{
  final ResponseCallback callback;

  PackageCheckCallback(PackageCheckApi api, ExecutionContext.ThreadMode mode, ResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String json) {
    ObjectResponse resp = new ObjectResponse(json, new EmojiCountParser());
    // With ResponseCallback, a reply without data surfaces as a 404 failure.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
