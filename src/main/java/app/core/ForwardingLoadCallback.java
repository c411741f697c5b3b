/*
 * Passes a promotion result or error straight to the wrapped callback, unchanged and on the
 * calling thread.
 */
package app.core;

import app.net.PromotionCallback;
import app.promotion.Promotion;

final class ForwardingLoadCallback implements PromotionCallback {
    final PromotionCallback delegate;

    ForwardingLoadCallback(PromotionCallback callback) {
        this.delegate = callback;
    }

    /**
     * No filtering or thread change: the delegate sees exactly what this callback receives.
     */
    @Override
    public void onResult(Promotion promotion) {
        this.delegate.onResult(promotion);
    }

    @Override
    public void onError(int code, String message) {
        this.delegate.onError(code, message);
    }
}
