/*
 * Receives the raw reply for one package and builds an ObjectResponse with a package parser
 * through the API's newRequest. It then hands that envelope to the caller's ResponseCallback.
 * Transport failures pass through unchanged.
 */
package valnezo.store.api.service;

import app.emoticon.parse.PackageParser;
import valnezo.store.api.ObjectResponse;
import valnezo.store.api.ResponseCallback;
import app.sticker.core.remote.request.JsonRequest;
import app.sticker.core.exec.ExecutionContext;

class SinglePackageCallback extends JsonRequest.JsonCallback {

    /**
     * Kept so the envelope can be built through newRequest.
     */
    final PackageApi api;
    final ResponseCallback callback;

    SinglePackageCallback(PackageApi api, ExecutionContext.ThreadMode mode, ResponseCallback callback) {
        super(mode);
        this.api = api;
        this.callback = callback;
    }

    protected void parseResponse(String json) {
        // With ResponseCallback, a reply without a parsed package surfaces as a 404 failure.
        ObjectResponse resp = api.newRequest(json, new PackageParser());
        callback.callSuccess(resp);
    }

    @Override
    protected void onSuccess(Object result) {
        parseResponse((String) result);
    }

    @Override
    public void onFailure(int status, String response) {
        callback.callFailure(status, response);
    }
}
