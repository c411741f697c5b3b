/*
 * Shows how many rooms a NewLiveList holds; the count view is found once when the holder is made.
 */
package com.zenroro.club.sv.live.holder;

import android.view.View;
import android.widget.TextView;

import com.huiyan.chat.R;
import com.zenroro.club.sv.bean.recyclerview.BetterViewHolder;
import com.zenroro.club.sv.bean.recyclerview.ListTypeFactory;
import com.zenroro.club.sv.bean.recyclerview.live.NewLiveList;

public class LiveTopNewListHolder extends BetterViewHolder<NewLiveList> {
	private final TextView count;

	public LiveTopNewListHolder(View itemView, ListTypeFactory typeFactory) {
		super(itemView, typeFactory);
		count = itemView.findViewById(R.id.tv_count);
	}

	@Override
	public void bindItem(NewLiveList item, int position) {
		// A list missing from the reply counts as 0; the number goes through String.valueOf since
		// setText(int) means a resource id.
		count.setText(String.valueOf(item.getList() == null ? 0 : item.getList().size()));
	}
}
