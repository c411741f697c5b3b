/*
 * Completes a batch emoji promotion request. Each returned promotion is put into the shared result
 * map and the disk cache by its code. Then every requested code with no answer gets an empty
 * content entry in both, and the merged map goes to the callback. The map already holds the fresh
 * cache hits collected by PromotionApi.getEmojiPromotions.
 */
package app.core;

import app.cache.DiskCache;
import app.net.PromotionMapCallback;
import app.net.ResponseParser;
import app.sticker.core.remote.request.JsonRequest;
import app.promotion.Promotion;
import app.promotion.PromotionContent;
import app.sticker.StickerPromotionEntry;
import app.sticker.core.exec.ExecutionContext;

import java.util.ArrayList;
import java.util.HashMap;

final class EmojiPromotionCallback extends JsonRequest.JsonCallback {

    final HashMap promotions;
    final DiskCache cache;
    final ArrayList codes;
    final PromotionMapCallback callback;

    EmojiPromotionCallback(ExecutionContext.ThreadMode mode,
                           HashMap promotions,
                           DiskCache cache,
                           ArrayList codes,
                           PromotionMapCallback callback) {
        super(mode);
        this.promotions = promotions;
        this.cache = cache;
        this.codes = codes;
        this.callback = callback;
    }

    protected void parseResponse(String response) {
        ResponseParser<Promotion[]> parser =
                new ResponseParser<>(response, Promotion.arrayParser);
        Promotion[] array = parser.parse();
        if (array != null) {
            for (Promotion promotion : array) {
                promotions.put(promotion.code, promotion.content);
                cache.put(promotion.code, new StickerPromotionEntry(promotion.content));
            }
        }
        // Unanswered codes share one empty content object, and that includes every code when
        // parsing fails. So the callback's map has an entry for each requested code.
        PromotionContent nullPromotion = new PromotionContent();
        for (String code : (ArrayList<String>) codes) {
            if (!promotions.containsKey(code)) {
                promotions.put(code, nullPromotion);
                cache.put(code, new StickerPromotionEntry(nullPromotion));
            }
        }
        callback.onResult(promotions);
    }

    @Override
    public void onFailure(int code, String message) {
        // A transport failure is forwarded without touching the map or the cache, so the cache
        // hits already collected are not delivered.
        callback.onFailure(code, message);
    }

    @Override
    protected void onSuccess(Object data) {
        parseResponse((String) data);
    }
}
