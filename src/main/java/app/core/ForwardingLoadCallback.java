package app.core;

import app.sdk.base.api.PayloadCallback;
import app.sdk.base.data.entity.Payload;

/**
 * Passes both outcomes unchanged to the wrapped callback, on the thread that called it.
 */
final class ForwardingLoadCallback implements PayloadCallback {
    final PayloadCallback delegate;

    ForwardingLoadCallback(PayloadCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onPayload(Payload maginator) {
        this.delegate.onPayload(maginator);
    }

    @Override
    public void onError(int code, String message) {
        this.delegate.onError(code, message);
    }
}
