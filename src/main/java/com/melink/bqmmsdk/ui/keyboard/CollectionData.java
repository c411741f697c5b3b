/*
 * Builds the flat cell list of the collection keyboard from its collection items.
 */
package com.melink.bqmmsdk.ui.keyboard;

import java.util.ArrayList;
import java.util.List;

import sdk.core.store.collection.data.model.CollectionItem;

/**
 * The cells of the collection keyboard: the settings cell first, then the collection items.
 */
public final class CollectionData {
    private CollectionData() {
    }

    public static class Item {
        public final CollectionItem collectionItem;
        public final boolean isSettingButton;

        Item(CollectionItem collectionItem, boolean isSettingButton) {
            this.collectionItem = collectionItem;
            this.isSettingButton = isSettingButton;
        }
    }

    /**
     * Cell 0 is always the settings cell, with a null item; item i sits at cell i + 1. So an empty
     * list gives one cell and three items give four. items must not be null.
     */
    public static ArrayList<Item> cells(List<CollectionItem> items) {
        ArrayList<Item> cells = new ArrayList<>();
        cells.add(new Item(null, true));
        for (CollectionItem item : items) {
            cells.add(new Item(item, false));
        }
        return cells;
    }
}
