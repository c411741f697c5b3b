/*
 * Holds the sticker keyboard's collection tab: a pager of CollectionKeyboard pages with a
 * PageIndicator under it. show rebuilds pages with CollectionPages.build from the cell count and
 * the current ad state. Every change (new collection cells, an ad record, an ad item, a closed
 * page) ends in show on the main thread. getItemPosition lets ad pages survive a rebuild while
 * other pages are made anew. load must be called to start listening and to request ads; it works
 * only once.
 */
package com.valnezo.store.keyboard.collection;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ad.AdLoadCallback;
import app.ad.provider.AdItem;
import app.collection.CollectionManager;
import app.core.SdkCore;
import app.emoticon.model.Emoticon;
import app.sdk.base.api.entity.config.AdSlot;
import app.sdk.base.thread.Scheduler;

import com.melink.bqmmsdk.data.CollectionPages;
import com.melink.bqmmsdk.ui.keyboard.CollectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.base.common.AdRecord;
import sdk.core.base.common.DisplayUtil;
import sdk.core.store.collection.data.model.CollectionEmoji;
import sdk.core.store.collection.data.model.CollectionGif;
import sdk.core.store.collection.data.model.CollectionItem;
import sticker.bridge.SdkManager;
import sticker.sdk.ad.data.entity.config.AdConfig;
import valnezo.store.api.SafeResponseCallback;
import valnezo.store.api.service.EmojiApi;

/**
 * The sticker keyboard's collection tab: the user's collection (its stickers looked up in the
 * store) and the ads of the keyboard collection place, one CollectionKeyboard a page, with a
 * PageIndicator below. Closing an ad page drops it.
 */
public class CollectionTab extends LinearLayout implements CollectionManager.ItemsListener, AdLoadCallback {
    final ViewPager pager;
    final PageIndicator indicator;
    /**
     * Starts with the cells of an empty collection, so the constructor's show has data before
     * load.
     */
    ArrayList<CollectionData.Item> cells = CollectionData.cells(new ArrayList<>());
    ArrayList<CollectionPages.Page> pages = new ArrayList<>();
    /**
     * The ad state pages are built from: adRecord from AdRecord.load, and adSlot and adItem from
     * the ad request.
     */
    AdRecord adRecord;
    AdSlot adSlot;
    AdItem adItem;
    private boolean loading;
    /**
     * The keyboard whose banner was loaded last; it is compared by identity.
     */
    private CollectionKeyboard shown;

    public CollectionTab(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CollectionKeyboard keyboard = new CollectionKeyboard(getContext());
                // The keyboard's click hands back a page, and close drops that page's ad.
                keyboard.setOnItemClickListener(CollectionTab.this::close);
                // Every keyboard shares the current cells and pages lists and knows its own index.
                keyboard.setDataAndPage(cells, pages, position);
                container.addView(keyboard);
                return keyboard;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * Pages are built anew on each change, but an ad page stays while its ad does, so its
             * banner is not loaded again.
             */
            @Override
            public int getItemPosition(Object object) {
                CollectionKeyboard keyboard = (CollectionKeyboard) object;
                CollectionPages.Page page = keyboard.getCurrentItem();
                // Only a page without startIndex (an ad page) can match. It matches a new page
                // with the very same adRecord and adItem objects; all others get POSITION_NONE and
                // are rebuilt.
                for (int i = 0; i < pages.size(); i++) {
                    CollectionPages.Page now = pages.get(i);
                    if (page.startIndex == null && page.adRecord == now.adRecord && page.adItem == now.adItem) {
                        // Points the kept keyboard at the page object from the new list.
                        keyboard.currentItem = now;
                        return i;
                    }
                }
                return POSITION_NONE;
            }

            // The banner of an ad page loads when the page comes on screen, once per showing.
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Reselecting the same keyboard does not load its banner again.
                if (object != shown) {
                    shown = (CollectionKeyboard) object;
                    shown.loadBanner();
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setSelectedIndex(position);
            }
        });
        // The pager is 200 dp high and full width.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 200)));
        indicator = new PageIndicator(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Builds the first pages at once, from an empty collection and no ads.
        show();
    }

    /**
     * Starts following the collection and asks for the ads, once.
     */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        // From here the store reports the collection to onItemsLoaded.
        SdkManager.getStore().addListener(this);
        AdRecord.load(AdConfig.AdEventType.KEYBOARD_TAB_COLLECTION.name(), record -> {
            adRecord = record;
            // show is called from the record callback itself, not posted.
            show();
        });
        SdkCore.requestAd(AdConfig.AdEventType.KEYBOARD_TAB_COLLECTION, this);
    }

    @Override
    public void onItemsLoaded(ArrayList<com.emojikit.store.model.api.collect.CollectionItem> items) {
        // A null list keeps the cells already shown.
        if (items == null) {
            return;
        }
        ArrayList<String> codes = new ArrayList<>();
        for (com.emojikit.store.model.api.collect.CollectionItem item : items) {
            // Only non-gif items are looked up by code in the store.
            if (!"gif".equals(item.type)) {
                codes.add(item.data.getValue());
            }
        }
        new EmojiApi().getEmojisByCodes(codes, new SafeResponseCallback<List<Emoticon>>() {
            @Override
            protected void onSuccess(Object data, long expiresIn) {
                HashMap<String, Emoticon> found = new HashMap<>();
                // Null data, as passed by onFailure, gives an empty map, so every emoji gets a
                // null Emoticon.
                for (Emoticon emoticon : data != null ? (List<Emoticon>) data : new ArrayList<Emoticon>()) {
                    found.put(emoticon.getCode(), emoticon);
                }
                ArrayList<CollectionItem> shown = new ArrayList<>();
                for (com.emojikit.store.model.api.collect.CollectionItem item : items) {
                    String value = item.data.getValue();
                    // Items keep the collection's order; gifs carry their own data.
                    shown.add("gif".equals(item.type) ? new CollectionItem("gif", new CollectionGif(value, item.gif))
                            : new CollectionItem("emoji", new CollectionEmoji(value, found.get(value))));
                }
                // cells is replaced on the main thread, where show and the pager read it.
                Scheduler.mainHandler.post(() -> {
                    cells = CollectionData.cells(shown);
                    show();
                });
            }

            // Stickers the store did not answer for show by their codes.
            @Override
            public void onFailure(int status, String response) {
                onSuccess(null, -1);
            }
        });
    }

    @Override
    public void onSuccess(AdItem item, AdSlot slot) {
        // The ad is stored and shown on the main thread.
        Scheduler.mainHandler.post(() -> {
            adItem = item;
            adSlot = slot;
            show();
        });
    }

    @Override
    public void onFailure(int code, String message) {
    }

    void close(CollectionPages.Page page) {
        // A page with an adRecord drops the record; any other page clears the ad item.
        if (page.adRecord != null) {
            adRecord = null;
        } else {
            adItem = null;
        }
        show();
    }

    void show() {
        // The page list is rebuilt from the cell count plus the ad state.
        pages = CollectionPages.build(cells.size(), adRecord, adSlot, adItem);
        pager.getAdapter().notifyDataSetChanged();
        indicator.setPageCount(pages.size());
        // The indicator is re-synced because the page count may have changed under the current
        // item.
        indicator.setSelectedIndex(pager.getCurrentItem());
    }
}
