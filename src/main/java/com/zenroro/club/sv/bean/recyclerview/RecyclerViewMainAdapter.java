/*
 * Feeds a list of Visitable items to a RecyclerView. Each item picks its view type through the
 * shared ListTypeFactory, and that view type is inflated as a layout resource. The factory then
 * builds the holder, and binding hands the item and its position to the holder's bindItem.
 */
package com.zenroro.club.sv.bean.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerViewMainAdapter extends RecyclerView.Adapter<BetterViewHolder> {

    private ListTypeFactory mTypeFactory;
    /**
     * Kept by reference, not copied, so changes to the caller's list show up here once the adapter
     * is notified.
     */
    private List<Visitable> mVisitables;

    public RecyclerViewMainAdapter(ListTypeFactory typeFactory, List<Visitable> visitables) {
        mTypeFactory = typeFactory;
        mVisitables = visitables;
    }

    @Override
    public int getItemCount() {
        return mVisitables.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mVisitables.get(position).type(mTypeFactory);
    }

    @Override
    public void onBindViewHolder(@NonNull BetterViewHolder holder, int position) {
        holder.bindItem(mVisitables.get(position), position);
    }

    @NonNull
    @Override
    public BetterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType doubles as the layout resource id, so type values must be real layouts. Passing
        // attachToRoot false leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return mTypeFactory.onCreateViewHolder(view, viewType);
    }
}
