/*
 * Receives the raw banner reply as a string and wraps it in an ObjectResponse with a banner
 * parser. It then hands that envelope to the caller's callback. Transport failures pass through
 * with their status unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.BannerParser;
import valnezo.store.api.ObjectResponse;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class AdBannerCallback extends JsonRequest.JsonCallback
{
  final ResponseCallback callback;

  AdBannerCallback(AdBannerApi api, ExecutionContext.ThreadMode mode, ResponseCallback callback)
  {
    super(mode);
    this.callback = callback;
  }

  protected void parseResponse(String response) {
    ObjectResponse resp = new ObjectResponse(response, new BannerParser());
    // The envelope is forwarded whether or not data was parsed.
    callback.callSuccess(resp);
  }

  protected void onSuccess(Object result) {
    parseResponse((String) result);
  }

  public void onFailure(int status, String response) {
    callback.callFailure(status, response);
  }
}
