/*
 * Relays promotion results and errors unchanged to the wrapped callback, on the calling thread.
 */
package app.core;

import app.net.PromotionCallback;
import app.promotion.Promotion;

final class RelayLoadCallback implements PromotionCallback {
    final PromotionCallback delegate;

    RelayLoadCallback(PromotionCallback callback) {
        this.delegate = callback;
    }

    @Override
    public void onResult(Promotion promotion) {
        delegate.onResult(promotion);
    }

    @Override
    public void onError(int code, String error) {
        delegate.onError(code, error);
    }
}
