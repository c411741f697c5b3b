/*
 * Receives the raw batch reply and wraps it in a ListResponse with a package parser. It then hands
 * that envelope to the caller's SafeResponseCallback. Transport failures pass through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.PackageParser;
import valnezo.store.api.ListResponse;
import valnezo.store.api.SafeResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class PackageBatchCallback extends JsonRequest.JsonCallback
{
  final SafeResponseCallback callback;

  PackageBatchCallback(PackageApi api, ExecutionContext.ThreadMode mode, SafeResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String json) {
    ListResponse resp = new ListResponse(json, new PackageParser());
    // An empty or unparseable data_list still reaches the callback, with data null.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
