/*
 * Base for the service classes. It looks up the store client from the SDK manager and forwards GET
 * and POST calls to it with null parameters. It also has helpers that log an envelope and wrap
 * JSON in an ObjectResponse.
 */
package valnezo.store.api;

import android.util.Log;

import app.common.json.JsonParser;
import app.sticker.core.remote.request.JsonRequest;
import sticker.bridge.ApiClient;
import sticker.bridge.SdkManager;

public class BaseApi
{
  public static ApiClient getStore() {
    ApiClient store = SdkManager.getApiClient();
    // Fails fast instead of returning null, so every send helper throws if the store has not been
    // loaded.
    if (store == null)
      throw new IllegalStateException("The ValnezoStore must be loaded before calling any remote API.");
    return store;
  }

  public static void logResponse(ApiResponse response) {
    Log.w("ValnezoStore", "Responded " + response.getErrorCode() + " " + response.getMessage());
  }

  protected void sendGet(String path, JsonRequest.JsonCallback<String> callback) {
    getStore().get(path, null, callback);
  }

  protected void sendPost(String path, byte[] body, JsonRequest.JsonCallback<String> callback) {
    getStore().post(path, null, body, callback);
  }

  public <D> ObjectResponse<D> newRequest(String json, JsonParser<D> converter) {
    return new ObjectResponse<D>(json, converter);
  }
}
