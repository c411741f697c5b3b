/*
 * Receives the raw reply for the recommended preloads and wraps it in a ListResponse with a
 * category parser. It then hands that envelope to the caller's SafeResponseCallback. Transport
 * failures pass through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.CategoryParser;
import valnezo.store.api.ListResponse;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class RecommendCallback extends JsonRequest.JsonCallback
{
  final SafeResponseCallback callback;

  RecommendCallback(CategoryApi api, ExecutionContext.ThreadMode mode, SafeResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String json) {
    ListResponse resp = new ListResponse(json, new CategoryParser());
    // Handled the same way as the full category list; only the request path differs.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
