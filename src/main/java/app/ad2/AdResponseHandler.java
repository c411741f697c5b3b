/*
 * Turns a raw HTTP response into an ad-load result. Text that parses as JSON with the success flag
 * set passes its material on. Anything else becomes a failure with code 400, and transport
 * failures keep their own code.
 */
package app.ad2;

import app.ad.provider.AdProvider;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;
import app.util.JsonWrapper;

class AdResponseHandler extends JsonRequest.JsonCallback {

    final AdProvider.AdProviderCallback callback;

    AdResponseHandler(AdMaterialLoader loader, ExecutionContext.ThreadMode mode, AdProvider.AdProviderCallback callback) {
        super(mode);
        this.callback = callback;
    }

    protected void parseResponse(String response) {
        JsonWrapper json = JsonWrapper.parse(response);
        if (json != null) {
            AdResponse data = new AdResponse(json);
            // A true flag passes the material even when it is null, because AdMaterial parsing
            // returns null for a missing or null key.
            if (data.succeeded) {
                callback.onAdLoaded(data.material);
                return;
            }
        }
        callback.onFailure(400, "GAI B server response not understandable.");
    }

    @Override
    public void onFailure(int code, String message) {
        callback.onFailure(code, message);
    }

    @Override
    protected void onSuccess(Object data) {
        parseResponse((String) data);
    }
}
