/*
 * Splits a count of cells into keyboard pages of CELLS each, then appends an ad record page and an
 * ad slot page when present. Each Page sets only the fields of its own kind and leaves the rest
 * null.
 */
package com.melink.bqmmsdk.data;

import java.util.ArrayList;

import app.ad.provider.AdItem;
import app.sdk.base.api.entity.config.AdSlot;
import sdk.core.base.common.AdRecord;

/**
 * The pages of the collection keyboard: eight cells a page, then an ad record's page and an ad
 * slot's page when there are such ads.
 */
public final class CollectionPages {
    public static final int CELLS = 8;

    private CollectionPages() {
    }

    public static class Page {
        public AdRecord adRecord;
        public Integer startIndex;
        public AdSlot adSlot;
        public AdItem adItem;
    }

    public static ArrayList<Page> build(int cells, AdRecord record, AdSlot slot, AdItem item) {
        ArrayList<Page> pages = new ArrayList<>();
        // There is one page per started group of eight: 17 cells give start indices 0, 8 and 16,
        // and zero cells give no cell pages.
        for (int i = 0; i < cells; i += CELLS) {
            Page page = new Page();
            page.startIndex = i;
            pages.add(page);
        }
        if (record != null) {
            Page page = new Page();
            page.adRecord = record;
            pages.add(page);
        }
        // The slot page needs both slot and item; either one alone adds nothing.
        if (slot != null && item != null) {
            Page page = new Page();
            page.adSlot = slot;
            page.adItem = item;
            pages.add(page);
        }
        return pages;
    }
}
