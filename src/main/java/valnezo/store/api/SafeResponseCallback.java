/*
 * Variant of ResponseCallback that judges a reply by its error code rather than by whether data is
 * present.
 */
package valnezo.store.api;

import app.sticker.core.exec.ExecutionContext;

public abstract class SafeResponseCallback<D> extends ResponseCallback
{
  public SafeResponseCallback() {
  }

  public SafeResponseCallback(ExecutionContext.ThreadMode mode) {
    super(mode);
  }

  protected abstract void onSuccess(Object data, long expiresIn);

  // A missing response counts as success without data; only a non-zero error code fails.
  protected void handleResponse(ApiResponse response) {
    if (response != null) {
      // A code of 0 succeeds even with null data. A reply that failed to parse keeps code -1, so
      // it fails with status 500.
      if (response.getErrorCode() == 0)
        onSuccess(response.getData(), response.getExpiresIn());
      else {
        logError(response);
        callFailure(500, "Response code indicates an error.");
      }
    }
    else
      onSuccess(null, -1L);
  }

  protected void onSuccess(Object result) {
    handleResponse((ApiResponse) result);
  }
}
