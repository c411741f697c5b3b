/*
 * Callback contract for a single promotion lookup: one result, or an error code and message.
 */
package app.net;

import app.promotion.Promotion;

/**
 * Receives a promotion, or an error.
 */
public interface PromotionCallback {
    void onResult(Promotion promotion);

    void onError(int code, String message);
}
