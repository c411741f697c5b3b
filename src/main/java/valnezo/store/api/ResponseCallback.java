/*
 * Adapts a request callback so that it receives a parsed ApiResponse. It turns that response into
 * onSuccess with the payload and expiry, or into a failure. The no-argument constructor uses the
 * Current thread mode.
 */
package valnezo.store.api;

import android.util.Log;

import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

public abstract class ResponseCallback<D> extends JsonRequest.JsonCallback
{
  protected ResponseCallback() {
    super(ExecutionContext.ThreadMode.Current);
  }

  protected ResponseCallback(ExecutionContext.ThreadMode mode) {
    super(mode);
  }

  void logError(ApiResponse response) {
    Log.w("ValnezoStore", "Responded " + response.getErrorCode() + " " + response.getMessage());
  }

  protected void handleResponse(ApiResponse<D> response) {
    if (response == null) {
      throw new RuntimeException("Succeeded with null response.");
    }
    D data = response.getData();
    if (data != null) {
      onSuccess(data, response.getExpiresIn());
    } else {
      logError(response);
      // A missing payload is reported as a 404 failure, whatever the envelope's error code says.
      callFailure(404, "Response is empty or not right.");
    }
  }

  protected void onSuccess(Object result) {
    // Casts the raw result, so whoever calls this must pass an ApiResponse.
    handleResponse((ApiResponse) result);
  }

  protected abstract void onSuccess(D data, long expires_in);

  @Override
  public abstract void onFailure(int status, String response);
}
