/*
 * Finishes a single promotion-by-code request. The parsed promotion, or an empty one when parsing
 * fails, is delivered to the callback and then written to the disk cache under the key chosen by
 * PromotionApi.
 */
package app.core;

import app.cache.DiskCache;
import app.net.PromotionCallback;
import app.net.ResponseParser;
import app.sticker.core.remote.request.JsonRequest;
import app.promotion.Promotion;
import app.sticker.core.exec.ExecutionContext;

final class PromotionCodeCallback extends JsonRequest.JsonCallback {

    final PromotionCallback callback;
    final DiskCache cache;
    final String key;

    PromotionCodeCallback(ExecutionContext.ThreadMode mode,
                          PromotionCallback callback,
                          DiskCache cache,
                          String key) {
        super(mode);
        this.callback = callback;
        this.cache = cache;
        this.key = key;
    }

    protected void parseResponse(String response) {
        ResponseParser<Promotion> parser =
                new ResponseParser<>(response, Promotion.responseParser);
        Promotion promotion = parser.parse();
        if (promotion == null) {
            // An unparseable body is treated as an empty promotion, so it is both delivered and
            // cached, not reported as an error.
            promotion = new Promotion();
        }
        // The callback runs before the cache write, so code inside the callback does not yet see
        // the new entry.
        callback.onResult(promotion);
        cache.put(key, promotion);
    }

    @Override
    public void onFailure(int code, String message) {
        // Transport failures are forwarded and nothing is cached.
        callback.onError(code, message);
    }

    @Override
    protected void onSuccess(Object data) {
        parseResponse((String) data);
    }
}
