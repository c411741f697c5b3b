package app.core;

import app.sdk.base.api.PayloadCallback;
import app.sdk.base.data.entity.Payload;

/**
 * Each outcome reaches the wrapped callback unchanged and on the same thread.
 */
final class RelayLoadCallback implements PayloadCallback {
    final PayloadCallback delegate;

    RelayLoadCallback(PayloadCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onPayload(Payload maginator) {
        delegate.onPayload(maginator);
    }

    @Override
    public void onError(int code, String error) {
        delegate.onError(code, error);
    }
}
