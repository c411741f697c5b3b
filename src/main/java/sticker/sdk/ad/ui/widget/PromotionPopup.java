/*
 * Copies the item's creative and id at construction and keeps the page so that show can call its
 * recordShow. show itself only records the show; any drawing is left to the caller. canShow
 * refuses an activity that is finishing.
 */
package sticker.sdk.ad.ui.widget;

import android.app.Activity;

import app.sdk.data.api.entity.PromotionItem;
import app.sdk.data.model.promotion.config.Creative;

import sticker.sdk.ad.data.entity.page.PagePromotion;

/**
 * One item of a page promotion: its creative (promotion) and its id (placement). Showing it counts
 * the show for the promotion.
 */
public class PromotionPopup {
    public final Creative promotion;
    public final String placement;
    private final PagePromotion page;

    public PromotionPopup(PagePromotion page, PromotionItem item) {
        this.page = page;
        this.promotion = item.creative;
        this.placement = item.id;
    }

    public boolean canShow(Activity activity) {
        return !activity.isFinishing();
    }

    public void show(Activity activity) {
        page.recordShow(activity);
    }
}
