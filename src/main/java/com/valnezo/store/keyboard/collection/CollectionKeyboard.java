/*
 * Shows one page of the collection keyboard: either a 2×4 grid of collected emojis and gifs with
 * labels, or a full-size banner for an ad. setData picks the page from the list by the page index
 * and decides which mode is shown, and loadBanner fills the banner. Touches go through
 * onTouchEvent to a gesture detector; its listener and the close listener read the package-private
 * fields adInfo, extraInfo, category, currentItem and listener. A long press opens a popup preview
 * above a cell, which follows the finger until the touch ends.
 */
package com.valnezo.store.keyboard.collection;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melink.baseframe.util.DensityUtil;
import com.melink.bqmmsdk.data.CollectionPages;
import com.melink.bqmmsdk.res.ResourceLoader;
import com.melink.bqmmsdk.ui.banner.AdBannerView;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;

import sdk.core.api.ad.model.AdImage;
import sdk.core.api.ad.model.AdInfo;
import app.sdk.base.api.entity.config.AdSlot;
import sdk.core.base.common.AdRecord;
import sdk.core.base.common.DisplayUtil;
import app.ad.provider.AdItem;
import sdk.core.store.collection.data.model.CollectionEmoji;

import java.util.ArrayList;

public class CollectionKeyboard extends ViewGroup {
    /**
     * Set only on ad record pages and cleared on the other two kinds.
     */
    AdInfo adInfo;
    /**
     * Set on slot pages; the other branches of setData leave it as it was.
     */
    AdSlot category;
    AdItem extraInfo;
    /**
     * Cells in row-major order: indices 0 to 3 are the top row and 4 to 7 the bottom one;
     * labelViews uses the same order.
     */
    final CollectionItemView[] itemViews = new CollectionItemView[8];
    private final TextView[] labelViews = new TextView[8];
    private final float itemSize;
    private final float spacing;
    private final PopupWindow popup;
    /**
     * Pixels, used for both width and height of the popup.
     */
    private final int popupSize;
    private final CollectionPreview preview_;
    private final GestureDetector gestureDetector;
    /**
     * Index into the pages list given to setData.
     */
    private int page = 0;
    /**
     * The cell whose preview is showing, or -1 when none is.
     */
    private int pressedIndex = -1;
    CollectionPages.Page currentItem;
    private final AdBannerView footer;
    OnItemClickListener listener;

    public CollectionKeyboard(Context context) {
        super(context);
        setClickable(true);
        itemSize = DisplayUtil.dp(context, 55);
        spacing = DisplayUtil.dp(context, 2);
        popupSize = DisplayUtil.dpToPx(context, 120);
        // Children are added cell, label, cell, label, and the footer last, so the footer draws
        // over the grid.
        for (int i = 0; i < 8; ++i) {
            CollectionItemView item = new CollectionItemView(context);
            itemViews[i] = item;
            addView(item);

            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setTextColor(0xFFBCBCBC);
            label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            addView(label);
            labelViews[i] = label;
        }
        footer = new AdBannerView(context);
        footer.setVisibility(GONE);
        int padding = DisplayUtil.dpToPx(context, 14);
        footer.setPadding(padding, padding, padding, padding);
        // Closing the banner goes through CloseClickListener, which reads currentItem and listener
        // from this view.
        footer.closeButton.setOnClickListener(new CloseClickListener(this));
        addView(footer);
        gestureDetector = new GestureDetector(context, new CollectionGestureListener(this, context));
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundDrawable(ResourceLoader.getDrawable("bqmm_pop_1.9.png", context));
        container.setPadding(
                DensityUtil.dpToPx(5f),
                DensityUtil.dpToPx(5f),
                DensityUtil.dpToPx(5f),
                DensityUtil.dpToPx(15f)
        );
        preview_ = new CollectionPreview(context);
        preview_.setEmojiSize(DisplayUtil.dpToPx(context, 90));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        preview_.setLayoutParams(params);
        container.addView(preview_);
        popup = new PopupWindow(container, popupSize, popupSize);
        // A popup that is not focusable leaves input focus where it was.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        float columnWidth = width / (float) 4;
        float side = itemSize;
        // Centers the item in its column; for example, a 100 px column and a 55 px item give 22.5
        // px on each side.
        float leftPadding = (columnWidth - side) / 2;
        int height = b - t;
        float rowHeight = height / (float) 2;
        // Same centering inside each of the two rows.
        float topPadding = (rowHeight - side) / 2;
        // 2 rows of 4 items, each with its label below
        for (int i = 0; i < 2; ++i) {
            float rowTop = i * rowHeight;
            for (int j = 0; j < 4; ++j) {
                float columnLeft = j * columnWidth;
                float left = columnLeft + leftPadding;
                float top = rowTop + topPadding;
                int index = i * 4 + j;
                itemViews[index].layout(
                        Math.round(left),
                        Math.round(top),
                        Math.round(left + side),
                        Math.round(top + side));
                // The label spans the whole column width, from just under the item plus spacing
                // down to the row's bottom.
                labelViews[index].layout(
                        Math.round(columnLeft),
                        Math.round(top + side + spacing),
                        Math.round(columnLeft + columnWidth),
                        Math.round(rowTop + rowHeight));
            }
        }
        // The footer covers the whole view. It is made visible only on ad pages. It is measured
        // here, as nothing else measures it, so its picture and close button get their sizes.
        footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        footer.layout(0, 0, width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index, so multi-touch variants compare equal to the plain
        // actions.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Moves are consumed here and never passed to the gesture detector; while a preview shows,
        // the preview jumps to the cell under the finger.
        if (action == MotionEvent.ACTION_MOVE) {
            if (pressedIndex >= 0) {
                int j = indexAt(event.getX(), event.getY());
                if (j != pressedIndex) {
                    // An index of 8 from outside the view is ignored by showPreview, so the
                    // preview stays on the last cell.
                    showPreview(j);
                }
            }
            return true;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedIndex >= 0) {
            popup.dismiss();
            pressedIndex = -1;
        }
        return gestureDetector.onTouchEvent(event);
    }

    final int indexAt(float x, float y) {
        // Column from x, row from y. Example: a 400×200 view with x=250 and y=150 gives column 2,
        // row 1, index 6. Points outside the view give 8, past any edge.
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return 8;
        }
        return (int) (x / (getWidth() / 4.0F)) + (int) (y / (getHeight() / 2.0F)) * 4;
    }

    // Screen position for a popup of the given size centered above the item
    private int[] popupLocation(int index, int size) {
        float columnWidth = getWidth() / (float) 4;
        float rowHeight = getHeight() / (float) 2;
        float left;
        float top;
        // Indices 0 to 3 sit in the top row and 4 to 7 in the row starting at rowHeight.
        if (index < 4) {
            left = (index + 0.5f) * columnWidth;
            top = 0;
        } else {
            int j = index - 4;
            left = (j + 0.5f) * columnWidth;
            top = rowHeight;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: a view at screen (0, 500) sized 400×200, index 5 and size 120 give column 100,
        // center x 150, top 100, so x = 150 − 60 = 90 and y = 500 + 100 − 120 = 480; the popup's
        // bottom edge meets the top of the item's row.
        location[0] += Math.round(left - size / 2f);
        location[1] += Math.round(top) - size;
        return location;
    }

    final void showPreview(int index) {
        // Rejects the out-of-view value 8 from indexAt as well as negatives.
        if (index < 0 || index >= 8) {
            return;
        }
        CollectionData.Item item = itemViews[index].getItem();
        // Empty cells and the settings button have nothing to preview.
        if (item == null || item.isSettingButton) {
            return;
        }
        int[] location = popupLocation(index, popupSize);
        // The first call opens the popup; later calls during the same press move the open one.
        if (!popup.isShowing()) {
            popup.showAtLocation(this, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            popup.update(location[0], location[1], popup.getWidth(), popup.getHeight());
        }
        preview_.showItem(item);
        // Recording the index lets onTouchEvent follow moves and close the popup on release.
        pressedIndex = index;
        // Keeps parent views from taking over the touch, so a drag across cells stays with this
        // view.
        requestDisallowInterceptTouchEvent(true);
    }

    public interface OnItemClickListener {
        void onItemClick(CollectionPages.Page item);
    }

    public CollectionPages.Page getCurrentItem() {
        return currentItem;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<CollectionData.Item> emojiPage, ArrayList<CollectionPages.Page> items) {
        // An index past the list keeps the page chosen before.
        if (page < items.size()) {
            currentItem = items.get(page);
        }
        CollectionPages.Page item = currentItem;
        // Three kinds of page: an ad record, a grid starting at startIndex, or an ad slot with its
        // item. A page matching none leaves every field and view as it was.
        if (item.adRecord != null) {
            for (int i = 0; i < 8; ++i) {
                itemViews[i].setVisibility(GONE);
                labelViews[i].setVisibility(GONE);
            }
            adInfo = item.adRecord.content.info;
            footer.setVisibility(VISIBLE);
            extraInfo = null;
        } else if (item.startIndex != null) {
            extraInfo = null;
            adInfo = null;
            // startIndex is the position of this page's first entry in emojiPage; for example, 16
            // fills the cells with entries 16 to 23, and cells past the list's end are cleared.
            int j = item.startIndex;
            for (int i = 0; i < 8; ++i) {
                itemViews[i].setVisibility(VISIBLE);
                labelViews[i].setVisibility(VISIBLE);
            }
            footer.setVisibility(GONE);
            // With a null list the cells keep whatever items they had.
            if (emojiPage != null) {
                for (int i = 0; i < 8; ++i) {
                    int index = j + i;
                    if (index < emojiPage.size()) {
                        CollectionData.Item e = emojiPage.get(index);
                        if (e != null) {
                            itemViews[i].setItem(e);
                            // Only emoji items get a label; gifs, null items and failed casts
                            // leave it blank.
                            if (e.collectionItem != null && TextUtils.equals(e.collectionItem.type, "emoji")) {
                                try {
                                    CollectionEmoji em = (CollectionEmoji) e.collectionItem.content;
                                    labelViews[i].setText(em.emoText);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    labelViews[i].setText(null);
                                }
                            } else {
                                labelViews[i].setText(null);
                            }
                        } else {
                            labelViews[i].setText(null);
                            itemViews[i].setItem(null);
                        }
                    } else {
                        labelViews[i].setText(null);
                        itemViews[i].setItem(null);
                    }
                }
            }
        } else if (item.adSlot != null && item.adItem != null) {
            for (int i = 0; i < 8; ++i) {
                itemViews[i].setVisibility(GONE);
                labelViews[i].setVisibility(GONE);
            }
            adInfo = null;
            footer.setVisibility(VISIBLE);
            category = item.adSlot;
            extraInfo = item.adItem;
        }
    }

    /**
     * Loads the banner of an ad page, whose load reports the ad shown; called each time the page
     * is shown.
     */
    void loadBanner() {
        CollectionPages.Page item = currentItem;
        // The record's image loads at its own declared size, and ItemCallback reports the result
        // to the record.
        if (item.adRecord != null) {
            AdRecord adRecord = item.adRecord;
            AdImage image = adRecord.content.image;
            if (image != null) {
                footer.loadImage(image.url, image.width, image.height, new ItemCallback(this, adRecord));
            }
        } else if (item.adSlot != null && item.adItem != null) {
            String image = item.adItem.imageUrl;
            if (image != null) {
                // Slot items load at a fixed 750×300; SendCallback reports an exposure only when
                // the load succeeds.
                footer.loadImage(image, 750, 300, new SendCallback(this, item.adSlot, item.adItem));
            }
        }
    }

    public void setDataAndPage(ArrayList<CollectionData.Item> emojiPage, ArrayList<CollectionPages.Page> pages, int page) {
        // The page is set first because setData reads it to pick currentItem.
        this.page = page;
        setData(emojiPage, pages);
    }
}
