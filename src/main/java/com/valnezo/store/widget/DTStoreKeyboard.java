/*
 * Builds the sticker keyboard in code: a tab row above two panes. One pane is a four-column
 * sticker grid ending in a store button; the other is a hidden CollectionTab. Switching tabs only
 * flips visibility, and opening the collection pane asks it to load. The grid refetches from
 * CategoryApi whenever the keyboard becomes visible while attached. The reply is posted to the
 * main thread, and show rebuilds the sticker cells in front of the store button. Tapping a cell
 * copies its Emoticon into an Emoji and passes it to the listener set with setListener, if there
 * is one.
 */
package com.valnezo.store.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.emoticon.model.Category;
import app.emoticon.model.Emoticon;
import app.emoticon.model.EmoticonPackage;
import app.sdk.base.thread.Scheduler;
import app.view.DisplayUtil;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.e.KeyboardManager;
import com.melink.bqmmsdk.ui.keyboard.EmojiSendListener;
import com.valnezo.sdk.widget.DTImageView;
import com.valnezo.store.activity.DTStorePackageListActivity;
import com.valnezo.store.keyboard.collection.CollectionTab;

import java.util.List;

import sticker.bridge.StickerImage;
import valnezo.store.api.SafeResponseCallback;
import valnezo.store.api.service.CategoryApi;

/**
 * The sticker keyboard: a grid of the stickers of the packages the store gives the user (its
 * recommended preloads), loaded when shown. A tap on one sends it to the keyboard's listener.
 * Its collection tab shows the user's collection instead.
 */
public class DTStoreKeyboard extends ScrollView {
    private static final int COLUMNS = 4;
    private final GridLayout grid;
    private final CollectionTab collectionTab;
    /**
     * Null until setListener is called; send ignores taps while it is null.
     */
    private EmojiSendListener listener;

    public DTStoreKeyboard(Context context) {
        this(context, null);
    }

    public DTStoreKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        Button store = new Button(context);
        store.setText(R.string.store_open);
        store.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), DTStorePackageListActivity.class)));
        // The store button is the grid's only child at first and always stays its last child,
        // because show removes and inserts cells only before it.
        grid.addView(store);
        collectionTab = new CollectionTab(context);
        // The sticker pane is visible first. After any tab tap, exactly one pane is visible.
        collectionTab.setVisibility(GONE);
        LinearLayout tabs = new LinearLayout(context);
        tabs.addView(tab(R.string.dt_keyboard_tab_stickers, grid, collectionTab));
        tabs.addView(tab(R.string.dt_keyboard_tab_collection, collectionTab, grid));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(tabs);
        content.addView(grid);
        content.addView(collectionTab);
        addView(content);
    }

    /**
     * A tab button that shows its part of the keyboard and hides the other; the collection tab
     * loads when first shown.
     */
    private Button tab(int text, android.view.View shows, android.view.View hides) {
        Button tab = new Button(getContext());
        tab.setText(text);
        tab.setOnClickListener(v -> {
            shows.setVisibility(VISIBLE);
            hides.setVisibility(GONE);
            // The reference check singles out the collection pane. Showing the grid pane this way
            // triggers no fetch.
            if (shows == collectionTab) {
                collectionTab.load();
            }
        });
        return tab;
    }

    public EmojiSendListener getListener() {
        return listener;
    }

    public void setListener(EmojiSendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This covers a keyboard that is already visible when it is attached. onVisibilityChanged
        // covers later showings.
        if (getVisibility() == VISIBLE) {
            load();
        }
    }

    @Override
    protected void onVisibilityChanged(android.view.View changed, int visibility) {
        super.onVisibilityChanged(changed, visibility);
        // changed == this ignores visibility changes of ancestors. The attached check skips
        // changes made before attachment, which onAttachedToWindow handles instead.
        if (changed == this && visibility == VISIBLE && isAttachedToWindow()) {
            load();
        }
    }

    /**
     * Fetches the user's packages and shows their stickers; done each time the keyboard is shown.
     */
    public void load() {
        new CategoryApi().getRecommendPreloads(new SafeResponseCallback<List<Category>>() {
            @Override
            protected void onSuccess(Object data, long expiresIn) {
                // Posting to Scheduler.mainHandler keeps all grid changes on the main thread,
                // whichever thread delivers the reply. The cast takes the data to be a
                // List<Category>.
                Scheduler.mainHandler.post(() -> show((List<Category>) data));
            }

            // A failed fetch leaves the grid as it was.
            @Override
            public void onFailure(int status, String response) {
            }
        });
    }

    void show(List<Category> categories) {
        // This removes every child except the last one, the store button. For example, with 9
        // children it removes 8 starting at index 0. Because it runs before the null check, a null
        // list leaves only the button.
        grid.removeViews(0, grid.getChildCount() - 1);
        if (categories == null) {
            return;
        }
        // Each cell is a 64dp square, converted to pixels for this screen.
        int size = (int) DisplayUtil.dipToPx(getContext(), 64);
        for (Category category : categories) {
            for (EmoticonPackage pack : category.getPackages()) {
                // Packages with no emoticon list are skipped.
                if (pack.getEmoticons() == null) {
                    continue;
                }
                for (Emoticon emoticon : pack.getEmoticons()) {
                    DTImageView cell = new DTImageView(getContext());
                    cell.setBackground(KeyboardManager.getInstance().drawable(R.drawable.dt_sticker_placeholder));
                    cell.setContentDescription(emoticon.getText());
                    cell.setOnClickListener(v -> send(emoticon));
                    // Inserting at getChildCount() - 1 puts each cell just before the store
                    // button. Cells therefore keep fetch order, and the button stays last.
                    grid.addView(cell, grid.getChildCount() - 1, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
                    // StickerImage.show is given the cell and its pixel size; the placeholder
                    // background is already set.
                    StickerImage.show(cell, emoticon.getThumbnail(), size, size);
                }
            }
        }
    }

    private void send(Emoticon emoticon) {
        if (listener == null) {
            return;
        }
        Emoji emoji = new Emoji();
        emoji.setEmoCode(emoticon.getCode());
        emoji.setGuid(emoticon.getGuid());
        emoji.setEmoText(emoticon.getText());
        emoji.setThumbail(emoticon.getThumbnail());
        emoji.setMainImage(emoticon.getMainImage());
        emoji.setPackageId(emoticon.getPackageId());
        // The current time in milliseconds, as a string, is passed alongside each emoji.
        listener.onEmojiSend(emoji, String.valueOf(System.currentTimeMillis()));
    }
}
