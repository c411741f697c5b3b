/*
 * Builds the collection overlay in code and keeps its list in step with the collection store. The
 * constructor puts a white panel at the bottom of a dimmed frame. The panel holds a close button
 * and a scrolling list. The constructor then registers the view with SdkManager.getStore(). From
 * then on, each onItemsLoaded call rebuilds every row from the items it is given. Each row's two
 * buttons hand a one-entry list naming that item back to the same store.
 */
package com.valnezo.store.ui.overlay;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.collection.CollectionManager;
import app.keyboard.overlay.KeyboardOverlay;

import com.emojikit.store.model.api.collect.CollectionItem;
import com.huiyan.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sticker.bridge.SdkManager;

/**
 * The view KeyboardOverlay lays over its activity's window: on a dimmed layer, the collection's
 * settings, a close button and the user's collected items, each with "move to top" and "remove".
 * The list follows the collection through its manager's listeners.
 */
public class CollectionOverlayView extends FrameLayout implements CollectionManager.ItemsListener {
    private final LinearLayout list;

    public CollectionOverlayView(KeyboardOverlay overlay) {
        super(overlay.getActivity());
        // 0x99000000 is ARGB black with alpha 0x99 (153 of 255), so the window behind shows
        // through, dimmed.
        setBackgroundColor(0x99000000);
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        panel.addView(button(R.string.bqmm_collection_close, v -> overlay.close()));
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        panel.addView(scroll);
        // BOTTOM gravity with WRAP_CONTENT height pins the panel to the lower edge. The rest of
        // the frame shows only the dim background.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The list stays empty until the store first calls onItemsLoaded.
        SdkManager.getStore().addListener(this);
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public void onItemsLoaded(ArrayList<CollectionItem> items) {
        // Every call rebuilds all rows from scratch, so a reordered or shortened list leaves no
        // stale rows behind.
        list.removeAllViews();
        CollectionManager store = SdkManager.getStore();
        // A null list is treated as empty, which clears the overlay.
        for (CollectionItem item : items != null ? items : new ArrayList<CollectionItem>()) {
            // Both buttons of the row share this one-entry list of (type, value), built once per
            // item. moveToTop and removeItems both take lists, and both are called with null as
            // the second argument.
            List<Pair<CollectionManager.ItemType, String>> one = Collections.singletonList(
                    new Pair<>(CollectionManager.ItemType.fromKey(item.type), item.data.getValue()));
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(item.data.getValue());
            row.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(button(R.string.bqmm_collection_top, v -> store.moveToTop(one, null)));
            row.addView(button(R.string.bqmm_collection_remove, v -> store.removeItems(one, null)));
            list.addView(row);
        }
    }
}
