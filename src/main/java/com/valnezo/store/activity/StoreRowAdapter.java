/*
 * Serves a list of mixed rows. Category values become plain text headers, and every other value is
 * cast to EmojiPackage. Two view types keep recycled header views from being reused for package
 * rows. Callers replace rows, downloaded or upListener, then call notifyDataSetChanged.
 */
package com.valnezo.store.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.melink.bqmmsdk.bean.EmojiPackage;
import com.valnezo.sdk.widget.DTImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.emoticon.model.Category;
import sticker.bridge.StickerImage;

/**
 * Rows of the store's lists: a category's name as a header, or a package with its cover, name and
 * whether it is downloaded; with an "up" button when upListener is set (its tag is the position).
 */
class StoreRowAdapter extends BaseAdapter {
    /**
     * Any value that is not a Category must be an EmojiPackage, or getView's cast fails.
     */
    List<?> rows = new ArrayList<>();
    /**
     * Empty at first, so until a guid set arrives only the package's own isIshaddown flag marks it
     * as downloaded.
     */
    Set<String> downloaded = new HashSet<>();
    View.OnClickListener upListener;

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a header and type 1 a package, so a recycled view always matches its row's
        // cast.
        return rows.get(position) instanceof Category ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are not clickable, so item clicks only ever reach package rows; the store list
        // casts the clicked item to EmojiPackage.
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof Category) {
            TextView header = view != null ? (TextView) view : new TextView(parent.getContext());
            // The padding is in raw pixels.
            header.setPadding(16, 24, 16, 8);
            header.setText(((Category) row).getName());
            return header;
        }
        EmojiPackage pack = (EmojiPackage) row;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dt_store_package_row, parent, false);
        }
        ((TextView) view.findViewById(R.id.store_row_name)).setText(pack.getName());
        ((TextView) view.findViewById(R.id.store_row_state)).setText(downloaded.contains(pack.getGuid())
                || pack.isIshaddown() ? R.string.store_downloaded : R.string.store_not_downloaded);
        DTImageView cover = view.findViewById(R.id.store_row_cover);
        // Clears a recycled row's old cover, so it does not show while the new one loads.
        cover.setImageDrawable(null);
        StickerImage.show(cover, pack.getCover(), cover.getLayoutParams().width, cover.getLayoutParams().height);
        View up = view.findViewById(R.id.store_row_up);
        up.setVisibility(upListener != null ? View.VISIBLE : View.GONE);
        // Set on every bind because rows are recycled; the sorting screen reads this tag as the
        // position.
        up.setTag(position);
        // A null listener leaves the hidden button with no action.
        up.setOnClickListener(upListener);
        return view;
    }
}
