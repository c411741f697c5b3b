/*
 * Base ViewHolder whose subclasses fill in bindItem. The factory constructor also installs a row
 * click that forwards the adapter position.
 */
package com.zenroro.club.sv.bean.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the home list that shows one item. Rows made with the factory hand their clicks to
 * ListTypeFactory.clickItem with their position.
 */
public abstract class BetterViewHolder<T extends Visitable> extends RecyclerView.ViewHolder {

	/**
	 * No click handling: rows made with this constructor ignore taps.
	 */
	public BetterViewHolder(View itemView) {
		super(itemView);
	}

	public BetterViewHolder(View itemView, final ListTypeFactory typeFactory) {
		super(itemView);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition is read at click time, so it reflects inserts and removals
				// since binding. During layout changes it can be RecyclerView.NO_POSITION (-1),
				// which clickItem receives unchanged.
				typeFactory.clickItem(getAdapterPosition());
			}
		});
	}

	public abstract void bindItem(T item, int position);
}
