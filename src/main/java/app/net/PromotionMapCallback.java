/*
 * Callback contract for a batch lookup: a raw HashMap of results, or a failure code and message.
 */
package app.net;

import java.util.HashMap;

/**
 * Receives the promotion contents by code, or an error.
 */
public interface PromotionMapCallback {
    void onResult(HashMap promotions);

    void onFailure(int code, String message);
}
