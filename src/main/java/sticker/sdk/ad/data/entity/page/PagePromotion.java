/*
 * Extends Promotion with createPopup, which asks the inherited nextItem for the current item and
 * wraps it, together with this promotion, in a PromotionPopup. That lets the popup record its show
 * back on this page.
 */
package sticker.sdk.ad.data.entity.page;

import android.app.Activity;

import app.sdk.data.api.entity.PromotionItem;
import app.sdk.data.model.promotion.config.Promotion;

import org.json.JSONObject;

import sticker.sdk.ad.ui.widget.PromotionPopup;

/**
 * The promotion a page of the SDK (such as "storePage") shows when it opens, one item in turn.
 */
public class PagePromotion extends Promotion {
    public PagePromotion(String name, JSONObject json) {
        super(name, json);
    }

    /** The popup of the item whose turn it is, or null when the promotion has no items. */
    public PromotionPopup createPopup(Activity activity) {
        PromotionItem item = nextItem(activity);
        return item != null ? new PromotionPopup(this, item) : null;
    }
}
